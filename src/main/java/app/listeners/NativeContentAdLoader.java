/*
 * Builds a view for a loaded native content ad and puts it into the given container, replacing
 * whatever the container held. The context must be an Activity, because it is cast to one to get
 * the layout inflater. Each text field is filled from the ad, the first image is shown if there is
 * one, and the logo is hidden when the ad has none.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.ui.ExitActivity;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public final class NativeContentAdLoader implements NativeContentAd.OnContentAdLoadedListener {
    public final Context context;
    public final FrameLayout layout;

    public NativeContentAdLoader(Context context, FrameLayout layout){
        this.context = context;
        this.layout = layout;
    }
    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // Inflated with no parent; the view is attached to the container only at the end, after
        // every field is set.
        NativeContentAdView adView = (NativeContentAdView) ((Activity)context)
                .getLayoutInflater().inflate(R.layout.exit_admob_native, null);

        int count = ExitActivity.count;
        TextView headlineView = adView.findViewById(R.id.contentad_headline);
        TextView sponsoredView = adView.findViewById(R.id.sponsored_label);
        TextView bodyView = adView.findViewById(R.id.contentad_body);
        TextView advertiserView = adView.findViewById(R.id.contentad_advertiser);
        TextView callToActionView = adView.findViewById(R.id.contentad_call_to_action);

        // The getters below read back these registered views, so the registration must come before
        // the setText and image calls.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView)adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView)adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        NativeAd.Image logo = nativeContentAd.getLogo();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView())
                    .setImageDrawable(images.get(0).getDrawable());
        }
        // INVISIBLE rather than GONE keeps the logo's space in the layout, so the other views
        // don't shift when an ad has no logo.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Binds the ad to the view only after every asset view has been filled.
        adView.setNativeAd(nativeContentAd);
        // Clearing first leaves exactly one ad view in the container, even when a later ad
        // replaces an earlier one.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
