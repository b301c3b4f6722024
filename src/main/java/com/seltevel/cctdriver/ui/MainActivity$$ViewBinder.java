/*
 * Binds MainActivity's layout views to its fields and connects six clickable views to its single
 * onClick handler. bind looks up each id through the Finder, casts the view to the field's type
 * and stores it on the target. For clickable views, the raw View is also kept in a holder so its
 * listener can be removed later. The holder is returned as the Unbinder. Its unbind clears those
 * fields and listeners once, drops the target, and throws if called again.
 */
package com.seltevel.cctdriver.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltevel.cctdriver.R;

/**
 * The binder is typed on T, so the same code serves MainActivity and any subclass. Fields are
 * written directly, so every bound field in MainActivity must stay non-private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clicked view can be recorded in it as
    // soon as it is bound. createHolder is the hook a subclass overrides to supply its own holder.
    MainActivity$$ViewBinder.BindingHolder<T> viewBinding = createHolder(target);
    // findRequiredView fails if the id is absent from source, so a layout missing any of these ids
    // fails here, at bind time, rather than leaving a null field. The quoted description names the
    // field in that failure.
    target.mSwipeRefreshLayout = finder.castView(
        (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.bottomView = finder.castView(
        (View) finder.findRequiredView(source, R.id.bottom, "field 'bottomView'"), R.id.bottom, "field 'bottomView'");
    // view is reused for each view that needs two things: a cast into a field and storage in the
    // holder for a click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_wallet, "field 'll_wallet' and method 'onClick'");
    target.ll_wallet = finder.castView(view, R.id.ll_wallet, "field 'll_wallet'");
    viewBinding.walletView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // cannot run onClick twice. The tapped view is passed through so that onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_work_status, "field 'tv_work_status' and method 'onClick'");
    target.tv_work_status = finder.castView(view, R.id.tv_work_status, "field 'tv_work_status'");
    viewBinding.workStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status' and method 'onClick'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    viewBinding.orderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.ll_new_order = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_new_order, "field 'll_new_order'"), R.id.ll_new_order, "field 'll_new_order'");
    target.ll_order_view = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_order_view, "field 'll_order_view'"), R.id.ll_order_view, "field 'll_order_view'");
    target.tv_order_time = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'"), R.id.tv_order_time, "field 'tv_order_time'");
    view = (View) finder.findRequiredView(source, R.id.action_order_detail, "field 'action_order_detail' and method 'onClick'");
    target.action_order_detail = finder.castView(view, R.id.action_order_detail, "field 'action_order_detail'");
    viewBinding.orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_normal_status = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_normal_status, "field 'll_normal_status'"), R.id.ll_normal_status, "field 'll_normal_status'");
    target.tv_start_address = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
    target.tv_distance = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");
    target.tv_car_pool = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_car_pool, "field 'tv_car_pool'"), R.id.tv_car_pool, "field 'tv_car_pool'");
    target.tv_end_address = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
    target.xttv_orderTotalCount = finder.castView(
        (View) finder.findRequiredView(source, R.id.xttv_orderTotalCount, "field 'xttv_orderTotalCount'"), R.id.xttv_orderTotalCount, "field 'xttv_orderTotalCount'");
    target.xttv_score = finder.castView(
        (View) finder.findRequiredView(source, R.id.xttv_score, "field 'xttv_score'"), R.id.xttv_score, "field 'xttv_score'");
    target.xttv_orderCancelScale = finder.castView(
        (View) finder.findRequiredView(source, R.id.xttv_orderCancelScale, "field 'xttv_orderCancelScale'"), R.id.xttv_orderCancelScale, "field 'xttv_orderCancelScale'");
    target.xttv_rankingList = finder.castView(
        (View) finder.findRequiredView(source, R.id.xttv_rankingList, "field 'xttv_rankingList'"), R.id.xttv_rankingList, "field 'xttv_rankingList'");
    target.tv_orderTotalMoney = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_orderTotalMoney, "field 'tv_orderTotalMoney'"), R.id.tv_orderTotalMoney, "field 'tv_orderTotalMoney'");
    target.tv_status = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
    // tv_order and tv_closeOrderView have no field on MainActivity. They are looked up only to
    // attach the listener, and they are kept in the holder so unbind can remove it.
    view = (View) finder.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    viewBinding.orderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_closeOrderView, "method 'onClick'");
    viewBinding.closeOrderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Calling unbind on the returned holder is the only path shown that clears these fields and
    // listeners.
    return viewBinding;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Keeps the target and the six clicked views until unbind. A non-null target doubles as the flag
   * that the bindings are still live.
   */
  protected static class BindingHolder<T extends MainActivity> implements Unbinder {
    private T target;

    View walletView;
    View workStatusView;
    View orderStatusView;
    View orderDetailView;
    View orderButton;
    View closeOrderButton;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. A second call therefore fails loudly instead of
      // touching an activity that is no longer tracked.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // target is cleared last, after unbindViews has used it. This marks the bindings as released
      // and lets the holder stop reaching the activity.
      target = null;
    }

    /**
     * Each clicked view has its listener set to null through the holder's own reference. Fields
     * are then nulled on the target. The two views without fields only have their listeners
     * cleared.
     */
    protected void unbindViews(T target) {
      target.mSwipeRefreshLayout = null;
      target.bottomView = null;
      walletView.setOnClickListener(null);
      target.ll_wallet = null;
      workStatusView.setOnClickListener(null);
      target.tv_work_status = null;
      orderStatusView.setOnClickListener(null);
      target.tv_order_status = null;
      target.tv_time = null;
      target.ll_new_order = null;
      target.ll_order_view = null;
      target.tv_order_time = null;
      orderDetailView.setOnClickListener(null);
      target.action_order_detail = null;
      target.ll_normal_status = null;
      target.tv_start_address = null;
      target.tv_distance = null;
      target.tv_car_pool = null;
      target.tv_end_address = null;
      target.xttv_orderTotalCount = null;
      target.xttv_score = null;
      target.xttv_orderCancelScale = null;
      target.xttv_rankingList = null;
      target.tv_orderTotalMoney = null;
      target.tv_status = null;
      orderButton.setOnClickListener(null);
      closeOrderButton.setOnClickListener(null);
    }
  }
}
