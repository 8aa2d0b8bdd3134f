package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ProductDetailViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPhotoItem;

  @NonNull
  public final LinearLayout lloError;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDoNotExists;

  @NonNull
  public final TextView tvEan;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvManufacture;

  @NonNull
  public final TextView tvQuantityPerUnit;

  @NonNull
  public final TextView tvReloadImage;

  @NonNull
  public final TextView tvSubBrand;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private ProductDetailViewBinding(@NonNull ScrollView rootView, @NonNull ImageView ivPhotoItem, @NonNull LinearLayout lloError, @NonNull ProgressBar pbProgress, @NonNull TextView tvBrand, @NonNull TextView tvCategory, @NonNull TextView tvDoNotExists, @NonNull TextView tvEan, @NonNull TextView tvGroup, @NonNull TextView tvLicense, @NonNull TextView tvManufacture, @NonNull TextView tvQuantityPerUnit, @NonNull TextView tvReloadImage, @NonNull TextView tvSubBrand, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivPhotoItem = ivPhotoItem;
    this.lloError = lloError;
    this.pbProgress = pbProgress;
    this.tvBrand = tvBrand;
    this.tvCategory = tvCategory;
    this.tvDoNotExists = tvDoNotExists;
    this.tvEan = tvEan;
    this.tvGroup = tvGroup;
    this.tvLicense = tvLicense;
    this.tvManufacture = tvManufacture;
    this.tvQuantityPerUnit = tvQuantityPerUnit;
    this.tvReloadImage = tvReloadImage;
    this.tvSubBrand = tvSubBrand;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhotoItem;
      ImageView ivPhotoItem = rootView.findViewById(id);
      if (ivPhotoItem == null) {
        break missingId;
      }

      id = R.id.lloError;
      LinearLayout lloError = rootView.findViewById(id);
      if (lloError == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = rootView.findViewById(id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDoNotExists;
      TextView tvDoNotExists = rootView.findViewById(id);
      if (tvDoNotExists == null) {
        break missingId;
      }

      id = R.id.tvEan;
      TextView tvEan = rootView.findViewById(id);
      if (tvEan == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvLicense;
      TextView tvLicense = rootView.findViewById(id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tvManufacture;
      TextView tvManufacture = rootView.findViewById(id);
      if (tvManufacture == null) {
        break missingId;
      }

      id = R.id.tvQuantityPerUnit;
      TextView tvQuantityPerUnit = rootView.findViewById(id);
      if (tvQuantityPerUnit == null) {
        break missingId;
      }

      id = R.id.tvReloadImage;
      TextView tvReloadImage = rootView.findViewById(id);
      if (tvReloadImage == null) {
        break missingId;
      }

      id = R.id.tvSubBrand;
      TextView tvSubBrand = rootView.findViewById(id);
      if (tvSubBrand == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      return new ProductDetailViewBinding((ScrollView) rootView, ivPhotoItem, lloError, pbProgress, tvBrand, tvCategory, tvDoNotExists, tvEan, tvGroup, tvLicense, tvManufacture, tvQuantityPerUnit, tvReloadImage, tvSubBrand, tvTitle, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
