/*
 * Binds DeliveryDetailActivity's views and click handlers. bind looks up each view by id in
 * source, casts it and stores it in the matching activity field. It attaches a debouncing click
 * listener to action0, action1 and tv_guide, and each one forwards to target.onClick. The views
 * that carry listeners are also kept on the returned unbinder, so unbind can remove the listeners
 * and null the fields. Each unbinder can be used only once.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltevel.cctdriver.R;

public class DeliveryDetailActivity$$ViewBinder<T extends DeliveryDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // soon as it is bound.
    DeliveryDetailActivity$$ViewBinder.DeliveryDetailUnbinder<T> viewBinding = createBinding(target);
    // The description string passed with each lookup names the field or method being bound for
    // that id.
    target.ttlv_order_state = finder.castView(finder.findRequiredView(source, R.id.ttlv_order_state, "field 'ttlv_order_state'"), R.id.ttlv_order_state, "field 'ttlv_order_state'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.ttlv_goods = finder.castView(finder.findRequiredView(source, R.id.ttlv_goods, "field 'ttlv_goods'"), R.id.ttlv_goods, "field 'ttlv_goods'");
    target.ttlv_order_number = finder.castView(finder.findRequiredView(source, R.id.ttlv_order_number, "field 'ttlv_order_number'"), R.id.ttlv_order_number, "field 'ttlv_order_number'");
    target.ttlv_time = finder.castView(finder.findRequiredView(source, R.id.ttlv_time, "field 'ttlv_time'"), R.id.ttlv_time, "field 'ttlv_time'");
    target.ttlv_money = finder.castView(finder.findRequiredView(source, R.id.ttlv_money, "field 'ttlv_money'"), R.id.ttlv_money, "field 'ttlv_money'");
    target.ttlv_userName = finder.castView(finder.findRequiredView(source, R.id.ttlv_userName, "field 'ttlv_userName'"), R.id.ttlv_userName, "field 'ttlv_userName'");
    target.ttlv_finish_time = finder.castView(finder.findRequiredView(source, R.id.ttlv_finish_time, "field 'ttlv_finish_time'"), R.id.ttlv_finish_time, "field 'ttlv_finish_time'");
    // One local View serves all three listener-bearing lookups; each is copied into viewBinding
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.action0, "field 'action0' and method 'onClick'");
    target.action0 = finder.castView(view, R.id.action0, "field 'action0'");
    viewBinding.actionView0 = view;
    // The debouncing wrapper filters rapid repeat taps before they reach onClick, so one double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action1, "field 'action1' and method 'onClick'");
    target.action1 = finder.castView(view, R.id.action1, "field 'action1'");
    viewBinding.actionView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_guide has no field in the activity, only a click handler, so this view is recorded on the
    // unbinder but not assigned to target.
    view = finder.findRequiredView(source, R.id.tv_guide, "method 'onClick'");
    viewBinding.guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder type.
   */
  protected DeliveryDetailActivity$$ViewBinder.DeliveryDetailUnbinder<T> createBinding(T target) {
    return new DeliveryDetailActivity$$ViewBinder.DeliveryDetailUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind. The three package-private View fields are filled by bind and
   * used only to detach listeners.
   */
  protected static class DeliveryDetailUnbinder<T extends DeliveryDetailActivity> implements Unbinder {
    private T target;

    View actionView0;

    View actionView1;

    View guideView;

    protected DeliveryDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing an
      // already cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Mirrors bind: each field assigned there is set back to null and each of the three listeners
     * is removed, so the views no longer hold the activity.
     */
    protected void unbindViews(T target) {
      target.ttlv_order_state = null;
      target.tv_address = null;
      target.ttlv_goods = null;
      target.ttlv_order_number = null;
      target.ttlv_time = null;
      target.ttlv_money = null;
      target.ttlv_userName = null;
      target.ttlv_finish_time = null;
      actionView0.setOnClickListener(null);
      target.action0 = null;
      actionView1.setOnClickListener(null);
      target.action1 = null;
      guideView.setOnClickListener(null);
    }
  }
}
