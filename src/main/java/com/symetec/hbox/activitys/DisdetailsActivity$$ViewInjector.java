/*
 * Binds DisdetailsActivity's view fields and click handling from a source that a ButterKnife
 * Finder searches. inject looks up each required view by id, casts it to the field's type and
 * stores it on the target. Four further views get listeners that forward clicks to
 * target.onClickEvent, which picks a section by the clicked view's id. reset nulls every field
 * inject assigned; the listeners stay attached to their views. ButterKnife.inject(this) in
 * DisdetailsActivity.initView is what leads here.
 */
package com.symetec.hbox.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DisdetailsActivity$$ViewInjector {
    /**
     * findRequiredView throws when no view has the id, and the quoted description names the field
     * or method in that error. Each cast throws ClassCastException if the layout element has a
     * different type, so the layout and the field types must match.
     */
    public static void inject(ButterKnife.Finder finder, final DisdetailsActivity target, Object source) {
        // One local is reused for every lookup; each value is stored on the target or given a
        // listener before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, 2131361885, "field 'disdetails_img3'");
        target.arrowImg3 = (ImageView) view;
        view = finder.findRequiredView(source, 2131361882, "field 'disdetails_show2'");
        target.showLayout2 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131361881, "field 'disdetails_img2'");
        target.arrowImg2 = (ImageView) view;
        view = finder.findRequiredView(source, 2131361877, "field 'disdetails_img1'");
        target.arrowImg1 = (ImageView) view;
        view = finder.findRequiredView(source, 2131361878, "field 'disdetails_show1'");
        target.showLayout1 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131361879, "field 'disdetails_tv1'");
        target.text1 = (TextView) view;
        view = finder.findRequiredView(source, 2131361875, "field 'disdetails_values'");
        target.valuesText = (TextView) view;
        view = finder.findRequiredView(source, 2131361889, "field 'disdetails_img4'");
        target.arrowImg4 = (ImageView) view;
        view = finder.findRequiredView(source, 2131361890, "field 'disdetails_show4'");
        target.showLayout4 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131361883, "field 'disdetails_tv2'");
        target.text2 = (TextView) view;
        view = finder.findRequiredView(source, 2131361891, "field 'disdetails_tv4'");
        target.text4 = (TextView) view;
        view = finder.findRequiredView(source, 2131361886, "field 'disdetails_show3'");
        target.showLayout3 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131361874, "field 'disdetails_title'");
        target.titleText = (TextView) view;
        view = finder.findRequiredView(source, 2131361887, "field 'disdetails_tv3'");
        target.text3 = (TextView) view;
        // A click here passes the clicked view to onClickEvent. An id that method does not list
        // falls to its default branch and does nothing.
        view = finder.findRequiredView(source, 2131361876, "method 'onClickEvent'");
        // The anonymous listener captures target, which is why the parameter is declared final.
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View clicked
                ) {
                    target.onClickEvent(clicked);
                }
            });
        // Same forwarding as above, with its own listener instance.
        view = finder.findRequiredView(source, 2131361880, "method 'onClickEvent'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View clicked
                ) {
                    target.onClickEvent(clicked);
                }
            });
        // Same forwarding; onClickEvent, not the listener, decides which section toggles.
        view = finder.findRequiredView(source, 2131361884, "method 'onClickEvent'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View clicked
                ) {
                    target.onClickEvent(clicked);
                }
            });
        // Last of the four forwarding listeners; a fifth clickable header would need its own
        // lookup and listener here and a case in onClickEvent.
        view = finder.findRequiredView(source, 2131361888, "method 'onClickEvent'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View clicked
                ) {
                    target.onClickEvent(clicked);
                }
            });
    }

    /**
     * Clears all 14 fields that inject set, so the activity keeps no view references. The click
     * listeners are not removed.
     */
    public static void reset(DisdetailsActivity target) {
        target.arrowImg3 = null;
        target.showLayout2 = null;
        target.arrowImg2 = null;
        target.arrowImg1 = null;
        target.showLayout1 = null;
        target.text1 = null;
        target.valuesText = null;
        target.arrowImg4 = null;
        target.showLayout4 = null;
        target.text2 = null;
        target.text4 = null;
        target.showLayout3 = null;
        target.titleText = null;
        target.text3 = null;
    }
}
