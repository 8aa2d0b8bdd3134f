/*
 * Reads one product's row from the local database, using the id held in the shared context, and
 * fills a view binding with its fields. It wraps that view in an AlertDialog whose OK button
 * forwards to an optional listener. The photo comes from the local goods-photo folder when the
 * file exists. Otherwise it is downloaded from the blob photo address and, 100 ms after it is
 * shown, written to that local path as JPEG. A reload link runs the same load again. onCreate
 * returns null when the query gives no row or anything throws, so callers must handle a null
 * dialog.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ProductDetailViewBinding;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Builds an AlertDialog with the details of the product whose id is in RenbevioContext.curItemExtId,
 * and loads its photo from the local folder or, failing that, from blob storage.
 */
public class ProductDetailDialog
{
    /**
     * Inflated in onCreate and used by loadImage and by its asynchronous callbacks, so loadImage
     * must not run before onCreate has set it.
     */
    private ProductDetailViewBinding binding;
    private Context context;
    private String itemID = "";
    /**
     * Holds the PhotoName column of the loaded row; the reload link passes this field back to
     * loadImage when clicked.
     */
    private String imageUrl = "";
    /**
     * Created on the first successful local-file load and only updated after that, so repeated
     * reloads keep one zoom attacher on the same ImageView.
     */
    private PhotoViewAttacher mAttacher;

    /**
     * Read inside the OK lambda at click time, so it may be set after onCreate; when null,
     * pressing OK only closes the dialog.
     */
    private DialogInterface.OnClickListener okClickListener = null;

    public ProductDetailDialog() {
    }

    public void setOkClickListener(DialogInterface.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * The context must be an Activity, because its layout inflater is taken through a cast; any
     * other context throws, the outer catch logs it, and null is returned.
     */
    public Dialog onCreate(Context context)
    {
        this.context = context;

        try
        {
            itemID = RenbevioContext.getInstance().curItemExtId;

            binding = ProductDetailViewBinding.inflate(((Activity) context).getLayoutInflater());

            // LEFT JOINs keep the product row even when its manufacturer, brand, sub-brand, group
            // or unit is missing; those name columns then come back null. The id goes through
            // sqlText, so it is quoted and escaped.
            String sql = " SELECT p.ItemExt, p.License, p.Name, p.PerPall, p.PerCase, p.Volume, p.UnitWeight, p.ShelfLife, p.CategoryName, p.ItemTax, p.EAN, p.ProductID, p.Quantity, p.PhotoName, m.Name as mName, b.Name as bName, sb.Name as sbName, gp.Name as GroupName, pu.name as puName \n" +
                    "FROM Products p \n" +
                    "LEFT JOIN Manufacturers      m  ON p.ManufacturerId = m.id\n" +
                    "LEFT JOIN Brands             b  ON p.BrandId = b.id\n" +
                    "LEFT JOIN SubBrands          sb ON p.SubBrandId = sb.id\n" +
                    "LEFT JOIN GroupsOfProducts   gp ON p.GroupId = gp.ID\n" +
                    "LEFT JOIN ProductUnits       pu ON p.UnitId = pu.id\n" +
                    "WHERE p.ProductID = " + sqlText(itemID);

            Cursor res = Db.getInstance().selectSQL(sql);

            if (res != null)
            {
                try
                {
                    // Only the first row is used; an empty result skips the builder and falls
                    // through to return null.
                    if (res.moveToFirst())
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setView(binding.getRoot());

                        binding.tvTitle.setText(res.getString(res.getColumnIndex("Name")));
                        binding.tvEan.setText(res.getString(res.getColumnIndex("EAN")));
                        binding.tvManufacture.setText(res.getString(res.getColumnIndex("mName")));
                        binding.tvBrand.setText(res.getString(res.getColumnIndex("bName")));
                        binding.tvSubBrand.setText(res.getString(res.getColumnIndex("sbName")));
                        binding.tvCategory.setText(res.getString(res.getColumnIndex("CategoryName")));
                        binding.tvGroup.setText(res.getString(res.getColumnIndex("GroupName")));
                        binding.tvUnit.setText(res.getString(res.getColumnIndex("puName")));
                        binding.tvQuantityPerUnit.setText(res.getString(res.getColumnIndex("Quantity")));
                        // License is read as an integer: 1 shows the yes string, and any other
                        // value, including 0, shows the no string.
                        binding.tvLicense.setText((res.getInt(res.getColumnIndex("License")) == 1) ? context.getString(R.string.yesss) : context.getString(R.string.noooo));

                        imageUrl = res.getString(res.getColumnIndex("PhotoName"));

                        // The load starts before the dialog is shown; its callbacks switch the
                        // progress, error and photo views later.
                        loadImage(imageUrl);

                        binding.tvReloadImage.setOnClickListener(e -> loadImage(imageUrl));

                        builder.setPositiveButton(context.getResources().getString(R.string.dialog_base_ok), (dialogInterface, i) -> {
                            if (okClickListener != null) {
                                okClickListener.onClick(dialogInterface, i);
                            }
                        });

                        // The finally block still runs after this return, so the cursor is closed
                        // once every value has been copied into the views.
                        return builder.create();
                    }
                }
                catch (Exception ex)
                {
                    ErrorHandler.catchError("Exception in ItemDialog.onCreate()", ex);
                }
                finally
                {
                    res.close();
                }
            }
        }
        catch (Exception ex)
        {
            ErrorHandler.catchError("Exception in ItemDialog.onCreate", ex);
        }

        return null;
    }

    /**
     * String.valueOf turns null into the text null, then sqlEscapeString wraps the value in single
     * quotes and doubles embedded quotes, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlText(Object value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows the spinner and hides both messages, then picks one of three paths: local file,
     * network download, or the does-not-exist label when the name is null or empty.
     */
    private void loadImage(String localPhotoUrl)
    {
        binding.pbProgress.setVisibility(View.VISIBLE);
        binding.lloError.setVisibility(View.GONE);
        binding.tvDoNotExists.setVisibility(View.GONE);

        if (localPhotoUrl != null && !localPhotoUrl.isEmpty())
        {
            binding.tvDoNotExists.setVisibility(View.GONE);

            // Ensures a folder exists under the goods-photo root, named by the user's schema name
            // with every letter u removed.
            File destination = new File(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES + RenbevioContext.getInstance().getUserRenbevio().getSchemaName().replace("u", "") + "/");
            if (!destination.exists()) {
                destination.mkdirs();
            }

            // Strips the goods-photo root so a stored full path and a bare name give the same
            // relative name: root + a.jpg and a.jpg both become a.jpg, which yields the blob
            // address + a.jpg and the local path root + a.jpg.
            String photo = localPhotoUrl.replace(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES, "");
            String imageUrl = RestAddresses.AZURE_BLOB_PHOTOS_GOODS + photo;
            String loadFileLocal = DocHelper.DOCUMENTS_PHOTO_GOODS_FILES + photo;

            if (new File(loadFileLocal).exists())
            {
                // NO_CACHE and NO_STORE make Picasso read the file from disk each time, so a
                // rewritten file shows its new content.
                Picasso.get().load(new File(loadFileLocal)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(binding.ivPhotoItem, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        if (mAttacher != null)
                        {
                            mAttacher.update();
                        }
                        else
                        {
                            mAttacher = new PhotoViewAttacher(binding.ivPhotoItem);
                        }

                        binding.lloError.setVisibility(View.GONE);
                        binding.pbProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        binding.lloError.setVisibility(View.VISIBLE);
                        binding.pbProgress.setVisibility(View.GONE);
                    }
                });
            }
            else
            {
                // Drops any memory-cache entry keyed by the local path, then downloads from the
                // blob address scaled to fit inside the view.
                Picasso.get().invalidate(loadFileLocal);
                Picasso.get().load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().centerInside().into(binding.ivPhotoItem, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        binding.lloError.setVisibility(View.GONE);
                        binding.pbProgress.setVisibility(View.GONE);

                        try
                        {
                            // The cast assumes Picasso set a BitmapDrawable; any other drawable
                            // throws here, the outer catch prints it, and the photo stays visible
                            // but is not saved.
                            Bitmap bitmap = ((BitmapDrawable) binding.ivPhotoItem.getDrawable()).getBitmap();

                            if (bitmap != null)
                            {
                                // Handler() binds to the looper of the thread running the
                                // callback, so the write runs on that thread 100 ms later.
                                new Handler().postDelayed(() ->
                                {
                                    try
                                    {
                                        File imageFile = new File(loadFileLocal);
                                        // Any old file is deleted first so createNewFile can
                                        // succeed; if it still returns false, nothing is written.
                                        if (imageFile.exists())
                                            imageFile.delete();

                                        if (imageFile.createNewFile())
                                        {
                                            FileOutputStream ostream = new FileOutputStream(imageFile);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                            ostream.close();
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }, 100);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        binding.lloError.setVisibility(View.VISIBLE);
                        binding.pbProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
        else
        {
            // A null or empty photo name shows only the does-not-exist label.
            binding.lloError.setVisibility(View.GONE);
            binding.pbProgress.setVisibility(View.GONE);
            binding.tvDoNotExists.setVisibility(View.VISIBLE);
        }
    }
}
