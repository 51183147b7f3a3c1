/*
 * Shows a loaded native content ad inside the FrameLayout it was given. It inflates the
 * admob_native layout and registers the headline, image, body, call-to-action, logo and advertiser
 * views with the NativeContentAdView. It fills them from the ad, binds the ad to the view and
 * replaces whatever the container held with that view.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.ExportDBActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public final class NativeContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    public final Context context;
    public final FrameLayout container;

    public NativeContentAdLoadedListener(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // context is cast to Activity to reach its layout inflater, so passing any other Context
        // throws ClassCastException here. Inflating with a null parent means the root's layout
        // attributes are not resolved against the container.
        NativeContentAdView adView = (NativeContentAdView) ((Activity) context)
                .getLayoutInflater()
                .inflate(R.layout.admob_native, null);
        List<TransactionListActivity.TransactionItem> transactions = ExportDBActivity.transactions;
        TextView headlineView = (TextView) adView.findViewById(R.id.contentad_headline);
        TextView sponsoredlabel = (TextView) adView.findViewById(R.id.sponsored_label);
        TextView bodyView = (TextView) adView.findViewById(R.id.contentad_body);
        TextView advertiserView = (TextView) adView.findViewById(R.id.contentad_advertiser);
        TextView callToActionView = (TextView) adView.findViewById(R.id.contentad_call_to_action);
        // Each getter used below returns the view registered here, so registration must come
        // first. The TextView casts rely on these ids naming text views in the layout.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        TextView adHeadline = (TextView) adView.getHeadlineView();
        adHeadline.setText(nativeContentAd.getHeadline());
        TextView adBody = (TextView) adView.getBodyView();
        adBody.setText(nativeContentAd.getBody());
        TextView adCallToAction = (TextView) adView.getCallToActionView();
        adCallToAction.setText(nativeContentAd.getCallToAction());
        TextView adAdvertiser = (TextView) adView.getAdvertiserView();
        adAdvertiser.setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown. With an empty list the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A missing logo hides the logo view with INVISIBLE, so it still takes up its space in the
        // layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
        // Removing the old views first keeps a single ad in the container each time a new one
        // loads.
        container.removeAllViews();
        container.addView(adView);
    }
}
