/*
 * Binds CarPoolDetailActivity's views and click handler. It looks up six fields by id with
 * required lookups, casts them to their types and stores them on the target. It also hooks the
 * call-phone view to target.onClick through a debouncing listener. The returned Unbinder later
 * nulls those fields and detaches the listener, and unbinding twice throws.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltevel.cctdriver.R;

public class CarPoolDetailActivity$$ViewBinder<T extends CarPoolDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The binder is created first so it can keep the call-phone view, which has no field on the
    // target.
    DetailBinder<T> binder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent; castView checks the
    // view's type.
    target.et_appraise = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_appraise, "field 'et_appraise'"), R.id.et_appraise, "field 'et_appraise'");
    target.tv_start_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
    target.tv_end_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
    target.tv_order_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'"), R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.rb_score = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'"), R.id.rb_score, "field 'rb_score'");
    // Kept on the binder only, so clearFields can remove the listener later.
    binder.callPhoneView = (View) finder.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled.
    binder.callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return binder;
  }

  /**
   * Protected hook so a subclass binder can return its own Unbinder type.
   */
  protected DetailBinder<T> createUnbinder(T target) {
    return new DetailBinder<>(target);
  }

  protected static class DetailBinder<T extends CarPoolDetailActivity> implements Unbinder {
    private T target;

    View callPhoneView;

    protected DetailBinder(T target) {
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
      target.et_appraise = null;
      target.tv_start_address = null;
      target.tv_end_address = null;
      target.tv_order_status = null;
      target.tv_price = null;
      target.rb_score = null;

      // Removing the listener stops the view from keeping a reference to the activity through the
      // anonymous click handler.
      callPhoneView.setOnClickListener(null);
    }
  }
}
