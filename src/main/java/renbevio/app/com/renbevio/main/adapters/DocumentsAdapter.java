/*
 * Lists the documents and folders that DocHelper.getDocumentsListNew returns for a path and the
 * search text, each as a full path. refreshDocumentsList reloads that array and notifies the list.
 * getView shows the name after the last separator and the file's date and size. It shows a cloud
 * icon when the file is missing and a check icon when it exists, and picks a type icon from the
 * extension. Entries that match no extension are checked as directories. The folder named
 * "MediaFiles" gets an upward arrow instead of a folder icon.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;

public class DocumentsAdapter extends BaseAdapter {

	   /**
	    * Set by the constructor from this adapter's activity.
	    */
	   private LayoutInflater inflater=null;
	   /**
	    * The activity, used for resources, strings and the inflater service.
	    */
	   private final Activity context;
	   private String[] documentsNamesList;
	   /**
	    * Filter text passed to every reload; set only in the constructor.
	    */
	   private String searText;
	   public DocumentsAdapter(Activity context, String searText) {

	      this.context = context;
	      this.searText = searText;
		  // The first load runs before the inflater is set. No views exist yet, so its
		  // notifyDataSetChanged has nothing to redraw.
		  refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
		  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   }

	public String[] getDocumentsNamesList() {
		return documentsNamesList;
	}

	/**
	 * Returns 0 while no list has been loaded.
	 */
	public int getCount() {
		if (documentsNamesList == null)
	    	   return 0;
		return documentsNamesList.length;
	   }
	   
	   /**
	    * Returns the position, not the path. The path is found through getDocumentsNamesList.
	    */
	   public Object getItem(int position) {
	      return position;
	  }
	   
	   public long getItemId(int position) {
	      return position;
	  }
	   
//	   возвращает отображение документа или папки
	   public View getView(final int position, View view, ViewGroup parent) {
	      View vi;
	      vi =view;
	      // A row is inflated only when there is no recycled one, and without a parent.
	      if(view==null && inflater!=null)
	         vi = inflater.inflate(R.layout.docs_item, null);


	      Resources res = context.getResources();
	      // Both bitmaps are decoded on every call but used only for .txt and .rtf names.
	      Bitmap txt = BitmapFactory.decodeResource(res, R.drawable.txt);
	      Bitmap rtf= BitmapFactory.decodeResource(res, R.drawable.rtf);


	       final TextView text=vi.findViewById(R.id.text);
	       final ImageView needToDownload = vi.findViewById(R.id.imageViewIsDownload);
		  final ImageView imageDocs = vi.findViewById(R.id.image);
		   final TextView createdTime = vi.findViewById(R.id.textViewCreatedTime);
		   String doc;
		  try {
			  // Keeps the part after the last separator, for example "/docs/report.pdf" gives
			  // "report.pdf". On failure, the full path is shown instead.
			  doc = documentsNamesList[position].substring(documentsNamesList[position].lastIndexOf(File.separator) + 1);
		   createdTime.setText(String.format("%s (%s)", FileUtils.getFileDate(new File(documentsNamesList[position])), FileUtils.getFileSize(new File(documentsNamesList[position]))));
	       } catch (Exception e) {
		  e.printStackTrace();
		  doc = documentsNamesList[position];
	  }
		   needToDownload.setVisibility(View.VISIBLE);
		   createdTime.setVisibility(View.VISIBLE);
	       text.setText(doc);
	       //проверка на существование файла если не существует то логотип скачки а если существует то логотип проверки
	       if (!new File(documentsNamesList[position]).exists()) {
	           needToDownload.setImageResource(R.drawable.ic_cloud_24px);
	        	createdTime.setText(context.getString(R.string.need_file_download));
	       } else {
	        	   needToDownload.setImageResource(R.drawable.ic_check_circle_32px);

	       }
	        // Matching is case-sensitive, so only .gif, .jpg and .jpeg also have upper-case
	        // checks. A name like "a.PDF" matches nothing and reaches the directory check, where a
	        // file gets the generic doc icon.
	        if(doc.endsWith(".doc") || doc.endsWith(".docx"))
	      		   imageDocs.setImageResource(R.drawable.ic_doc);
	      		   else
	        			   if(doc.endsWith(".pdf"))
	        			   imageDocs.setImageResource(R.drawable.ic_pdf);
	        				else
	        				if(doc.endsWith(".xls"))
		        			   imageDocs.setImageResource(R.drawable.ic_xls);
				           	else
	        				if(doc.endsWith(".xlsx"))
		        			   imageDocs.setImageResource(R.drawable.ic_xls);

					else
		        				if(doc.endsWith(".png"))
			        			   imageDocs.setImageResource(R.drawable.ic_png);
		        				else
		        					if(doc.endsWith(".txt"))
		        						imageDocs.setImageBitmap(txt);
		        			   			else
		        					if(doc.endsWith(".gif"))
		        						imageDocs.setImageResource(R.drawable.ic_gif);
									else
		        					if(doc.endsWith(".GIF"))
		        						imageDocs.setImageResource(R.drawable.ic_gif);
										else if(doc.endsWith(".rtf"))
										imageDocs.setImageBitmap(rtf);
		        						else
		        							if(doc.endsWith(".jpg") || doc.endsWith(".jpeg") || doc.endsWith(".gif") || doc.endsWith(".JPG") || doc.endsWith(".JPEG"))
			        							imageDocs.setImageResource(R.drawable.ic_jpg);
		        							else
		        								try{
		        								// Reached only when no extension matched, so a
		        								// folder whose name ends in one of them gets that
		        								// file icon.
		        								if(new File(documentsNamesList[position]).isDirectory())
		        								{
													needToDownload.setVisibility(View.INVISIBLE);

													String dirName = documentsNamesList[position].substring(documentsNamesList[position].lastIndexOf(File.separator) + 1);

													text.setText(dirName);
												// The folder with this name shows an upward arrow
												// and hides the time line. Any other folder shows
												// the folder icon.
												if (dirName.equals("MediaFiles")) {
													imageDocs.setImageResource(R.drawable.ic_arrow_upward_docs_24dp);
													createdTime.setVisibility(View.GONE);
												} else {
													imageDocs.setImageResource(R.drawable.ic_baseline_folder_24);
													createdTime.setVisibility(View.VISIBLE);
												}
		        								}
		        								else
		        							imageDocs.setImageResource(R.drawable.ic_doc);

	        				    }catch (Exception e){e.printStackTrace();}

	      return vi;
	   }


	 /**
	  * Reloads the list for the given path with the stored search text and redraws it. If loading
	  * throws, the old array stays and no redraw happens.
	  */
	 public void refreshDocumentsList(String path){
	     try {
			 Log.d("refreshed ", path);
	         documentsNamesList =DocHelper.getDocumentsListNew(path, null, searText);
			 notifyDataSetChanged();
	     } catch (Exception e) {
              e.printStackTrace();
		 }

	 }

	}
