/*
 * Binds the drug-detail screen's views into MeddetailsActivity's package-private fields and wires
 * its tap handlers through ButterKnife's Finder. inject runs once, after the layout is inflated:
 * it looks up each view by resource id, casts it to the field's widget type and assigns it, then
 * attaches listeners to eight more views that forward every tap to target.onClickEvent. reset
 * nulls the same 27 fields that inject assigns, so after reset no bound field may be used until
 * inject runs again.
 */
package com.symetec.hbox.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.symetec.hbox.R;

public class MeddetailsActivity$$ViewInjector {
  /**
   * The source argument is the object views are looked up in, which is the activity itself when
   * the activity calls ButterKnife.inject(this); target is final because the anonymous listeners
   * below capture it and call back into it.
   */
  public static void inject(Finder finder, final com.symetec.hbox.activitys.MeddetailsActivity target, Object source) {
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted
    // description names the field in that error; each cast must match the widget type in the
    // layout, or inject throws ClassCastException before the screen is usable.
    target.priceView = (TextView) finder.findRequiredView(source, R.id.meddetails_price, "field 'meddetails_price'");
    target.valueText2 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv2, "field 'meddetails_showv2'");
    target.section2 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show2, "field 'meddetails_show2'");
    target.section6 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show6, "field 'meddetails_show6'");
    target.section8 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show8, "field 'meddetails_show8'");
    target.arrow2 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img2, "field 'meddetails_img2'");
    target.valueText3 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv3, "field 'meddetails_showv3'");
    target.arrow5 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img5, "field 'meddetails_img5'");
    target.valueText8 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv8, "field 'meddetails_showv8'");
    target.valueText5 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv5, "field 'meddetails_showv5'");
    target.arrow7 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img7, "field 'meddetails_img7'");
    // Each section LinearLayout is the collapsible body whose visibility toggleSection flips,
    // paired with the arrow and value text of the same number.
    target.section1 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show1, "field 'meddetails_show1'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.meddetails_title, "field 'meddetails_title'");
    target.valueText1 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv1, "field 'meddetails_showv1'");
    target.valueText4 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv4, "field 'meddetails_showv4'");
    target.arrow3 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img3, "field 'meddetails_img3'");
    target.section3 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show3, "field 'meddetails_show3'");
    // The numbered arrows are separate from headerImage, which is bound from meddetails_img with
    // no suffix, so the two id families must not be confused.
    target.arrow1 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img1, "field 'meddetails_img1'");
    target.arrow6 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img6, "field 'meddetails_img6'");
    target.section4 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show4, "field 'meddetails_show4'");
    target.arrow4 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img4, "field 'meddetails_img4'");
    target.section7 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show7, "field 'meddetails_show7'");
    target.section5 = (LinearLayout) finder.findRequiredView(source, R.id.meddetails_show5, "field 'meddetails_show5'");
    // headerImage is the only view here that receives a remote picture; bindData hands it to
    // MyImageLoader together with pictureUrl.
    target.headerImage = (ImageView) finder.findRequiredView(source, R.id.meddetails_img, "field 'meddetails_img'");
    target.valueText7 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv7, "field 'meddetails_showv7'");
    target.valueText6 = (TextView) finder.findRequiredView(source, R.id.meddetails_showv6, "field 'meddetails_showv6'");
    target.arrow8 = (ImageView) finder.findRequiredView(source, R.id.meddetails_img8, "field 'meddetails_img8'");
    // Eight ids forward taps to onClickEvent, which switches on the same ids to pick a
    // section and its arrow. This list and that switch must stay in step, or a tap does nothing.
    finder.findRequiredView(source, 2131361923, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      // Each listener is a fresh anonymous instance, but all eight behave the same: they pass the
      // tapped view on unchanged.
      @Override
      public void onClick(
        android.view.View view
      ) {
        // Passing the view itself lets onClickEvent read view.getId() and choose which numbered
        // section and arrow to toggle.
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361927, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361931, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361935, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361939, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361943, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    finder.findRequiredView(source, 2131361947, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
    // The clickable views are never stored in fields, so reset has nothing to clear for them, and
    // their listeners stay attached for as long as the views exist.
    finder.findRequiredView(source, 2131361951, "method 'onClickEvent'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view
      ) {
        target.onClickEvent(view);
      }
    });
  }

  /**
   * reset clears only the field references; it detaches no listeners and changes no view state.
   */
  public static void reset(com.symetec.hbox.activitys.MeddetailsActivity target) {
    target.priceView = null;
    target.valueText2 = null;
    target.section2 = null;
    target.section6 = null;
    target.section8 = null;
    target.arrow2 = null;
    target.valueText3 = null;
    target.arrow5 = null;
    target.valueText8 = null;
    target.valueText5 = null;
    target.arrow7 = null;
    target.section1 = null;
    target.titleView = null;
    target.valueText1 = null;
    target.valueText4 = null;
    target.arrow3 = null;
    target.section3 = null;
    target.arrow1 = null;
    target.arrow6 = null;
    target.section4 = null;
    target.arrow4 = null;
    target.section7 = null;
    target.section5 = null;
    target.headerImage = null;
    target.valueText7 = null;
    target.valueText6 = null;
    target.arrow8 = null;
  }
}
