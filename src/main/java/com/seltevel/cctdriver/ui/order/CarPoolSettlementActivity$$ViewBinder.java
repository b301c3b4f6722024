/*
 * Binds CarPoolSettlementActivity's views and two click handlers. Five plain fields are looked up
 * by id and cast. The tv_action view is fetched once and used both as a field and as the button
 * that calls onActionClick. The call-phone view has no field; the binder keeps it only to attach
 * and later remove its onCallPhone listener. The returned Unbinder nulls the fields, detaches both
 * listeners, and throws if unbind is called twice.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seltevel.cctdriver.R;

public class CarPoolSettlementActivity$$ViewBinder<T extends CarPoolSettlementActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so both click views can be stored on it during binding.
    SettlementBinder<T> binder = createUnbinder(target);
    target.tv_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.headImage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.headImage, "field 'headImage'"), R.id.headImage, "field 'headImage'");
    target.tv_start_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
    target.tv_end_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
    target.tv_order_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'"), R.id.tv_order_status, "field 'tv_order_status'");
    // One required lookup serves both the field and the click handler, so the description names
    // both.
    View view = (View) finder.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onActionClick'");
    target.tv_action = (TextView) finder.castView(view, R.id.tv_action, "field 'tv_action'");
    // Kept so clearFields can detach the listener after target.tv_action is nulled.
    binder.actionView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick();
      }
    });
    // Stored only on the binder, because the target declares no field for this view.
    binder.callPhoneView = (View) finder.findRequiredView(source, R.id.tv_call_phone, "method 'onCallPhone'");
    binder.callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallPhone();
      }
    });
    return binder;
  }

  /**
   * Protected hook so a subclass binder can return its own Unbinder.
   */
  protected SettlementBinder<T> createUnbinder(T target) {
    return new SettlementBinder<>(target);
  }

  protected static class SettlementBinder<T extends CarPoolSettlementActivity> implements Unbinder {
    private T target;

    View actionView;
    View callPhoneView;

    protected SettlementBinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after clearing, so a second call reaches the exception.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tv_price = null;
      target.headImage = null;
      target.tv_start_address = null;
      target.tv_end_address = null;
      target.tv_order_status = null;

      // The listener is removed before the field is nulled; actionView still holds the view.
      actionView.setOnClickListener(null);
      target.tv_action = null;

      callPhoneView.setOnClickListener(null);
    }
  }
}
