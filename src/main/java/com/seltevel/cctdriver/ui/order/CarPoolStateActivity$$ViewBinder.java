/*
 * Binds the activity's views from a layout source. bind looks up each required id through the
 * Finder, casts it, stores it in the matching activity field, and attaches debounced click
 * listeners that forward to the activity's OnClick and onActionClick handlers. Every view that
 * gets a listener is also kept in a BindingHolder, which bind returns as the Unbinder. Calling
 * unbind on that holder nulls the activity's view fields and detaches those listeners, and it may
 * be called only once per bind.
 */
package com.seltevel.cctdriver.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltevel.cctdriver.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CarPoolStateActivity$$ViewBinder<T extends CarPoolStateActivity>
    implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        // The holder is created before any lookup so each view that gets a listener can be
        // recorded in it as soon as it is found. createBindingHolder is the hook a subclass can
        // override to supply its own holder.
        BindingHolder<T> holder = createBindingHolder(target);
        // findRequiredView fails with this description when the id is absent from the source. A
        // layout missing any of these ids therefore stops binding at that view instead of leaving
        // a null field.
        target.sliding_layout = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'sliding_layout'"), R.id.sliding_layout, "field 'sliding_layout'");
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
        target.headImage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.headImage, "field 'headImage'"), R.id.headImage, "field 'headImage'");
        // The description names both the field and the handler because this one view fills
        // rl_one_passenger and also gets the OnClick listener.
        View onePassengerView = (View) finder.findRequiredView(source, R.id.rl_one_passenger, "field 'rl_one_passenger' and method 'OnClick'");
        target.rl_one_passenger = (RelativeLayout) finder.castView(onePassengerView, R.id.rl_one_passenger, "field 'rl_one_passenger'");
        // The holder keeps its own reference so clearBindings can still detach the listener from
        // this view.
        holder.onePassengerView = onePassengerView;
        onePassengerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        View twoPassengerView = (View) finder.findRequiredView(source, R.id.rl_two_passenger, "field 'rl_two_passenger' and method 'OnClick'");
        target.rl_two_passenger = (RelativeLayout) finder.castView(twoPassengerView, R.id.rl_two_passenger, "field 'rl_two_passenger'");
        holder.twoPassengerView = twoPassengerView;
        twoPassengerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.tv_timeAndNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timeAndNumber, "field 'tv_timeAndNumber'"), R.id.tv_timeAndNumber, "field 'tv_timeAndNumber'");
        target.tv_start_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
        target.tv_end_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
        // One view drives two handlers: a click runs onActionClick first and then OnClick with the
        // same view.
        View actionView = (View) finder.findRequiredView(source, R.id.tv_action, "field 'tv_action', method 'onActionClick', and method 'OnClick'");
        target.tv_action = (TextView) finder.castView(actionView, R.id.tv_action, "field 'tv_action'");
        holder.actionView = actionView;
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onActionClick();
                target.OnClick(view);
            }
        });
        (holder.callPhone1View = (View) finder.findRequiredView(source, R.id.tv_call_phone1, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        (holder.callPhoneView = (View) finder.findRequiredView(source, R.id.tv_call_phone, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        (holder.requestLocationView = (View) finder.findRequiredView(source, R.id.tv_request_location, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        (holder.startGuideView = (View) finder.findRequiredView(source, R.id.tv_start_guide, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        (holder.endGuideView = (View) finder.findRequiredView(source, R.id.tv_end_guide, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.OnClick(view);
            }
        });
        // The returned holder is the caller's only means of releasing these bindings, through
        // unbind.
        return holder;
    }

    protected BindingHolder<T> createBindingHolder(T activity)
    {
        return new BindingHolder<>(activity);
    }

    /**
     * Holds every view that received a listener, plus the bound activity, until unbind clears
     * them.
     */
    protected static class BindingHolder<T extends CarPoolStateActivity> implements Unbinder
    {

        View onePassengerView;
        View twoPassengerView;
        View actionView;
        /**
         * callPhone1View through endGuideView have no matching activity field, so these references
         * are the only way clearBindings reaches their listeners.
         */
        View callPhone1View;
        View callPhoneView;
        View requestLocationView;
        View startGuideView;
        View endGuideView;
        /**
         * Non-null while the bindings are live; unbind sets it to null to mark the holder as
         * spent.
         */
        private T target;

        protected BindingHolder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // A second unbind finds target null and throws instead of touching views that were
            // already cleared.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // clearBindings runs before target is reset, so it still receives the activity it must
            // clear.
            clearBindings(target);
            target = null;
        }

        protected void clearBindings(T activity)
        {
            // Fields are nulled in the same order bind set them, and each view with a listener has
            // it removed next to its field.
            activity.sliding_layout = null;
            activity.mapView = null;
            activity.headImage = null;
            onePassengerView.setOnClickListener(null);
            activity.rl_one_passenger = null;
            twoPassengerView.setOnClickListener(null);
            activity.rl_two_passenger = null;
            activity.mRecyclerView = null;
            activity.tv_timeAndNumber = null;
            activity.tv_start_address = null;
            activity.tv_end_address = null;
            actionView.setOnClickListener(null);
            activity.tv_action = null;
            callPhone1View.setOnClickListener(null);
            callPhoneView.setOnClickListener(null);
            requestLocationView.setOnClickListener(null);
            startGuideView.setOnClickListener(null);
            endGuideView.setOnClickListener(null);
        }
    }
}
