/*
 * Binds the order detail screen's views to the activity's fields and routes their clicks and
 * checked changes to the activity's onClick and onCheckedChanged. bind looks up each required view
 * in source by id and casts it to the field's type. For each view that also gets a listener, it
 * stores the view in a Binding. unbind later uses those stored views to detach the listeners after
 * the target's fields are nulled. A Binding can be unbound once; a second call throws.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltevel.cctdriver.R;

public class OrderDetailNewActivity$$ViewBinder<T extends OrderDetailNewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createBinding is a protected hook, so a subclass binder can supply its own Binding that also
    // clears extra fields.
    Binding<T> unbinder = createBinding(target);
    // The quoted description names the field in the error findRequiredView raises when the layout
    // lacks this id, so a missing view fails here rather than later as a null field.
    target.rl_pay = finder.castView((View) finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay'"), R.id.rl_pay, "field 'rl_pay'");
    target.et_appraise = finder.castView((View) finder.findRequiredView(source, R.id.et_appraise, "field 'et_appraise'"), R.id.et_appraise, "field 'et_appraise'");
    target.tv_start_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_address, "field 'tv_start_address'"), R.id.tv_start_address, "field 'tv_start_address'");
    target.tv_end_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'tv_end_address'"), R.id.tv_end_address, "field 'tv_end_address'");
    target.tv_order_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'"), R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.rb_score = finder.castView((View) finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'"), R.id.rb_score, "field 'rb_score'");
    // One local is reused for every view that gets a listener, so each can be stored in the
    // Binding right after it is found.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onClick'");
    target.tv_action = finder.castView(view, R.id.tv_action, "field 'tv_action'");
    // The view is kept in the Binding because unbindFields needs it to clear the listener even
    // after the target field is nulled.
    unbinder.actionView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick, so
    // one tap cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_price_detail, "field 'tv_price_detail' and method 'onClick'");
    target.tv_price_detail = finder.castView(view, R.id.tv_price_detail, "field 'tv_price_detail'");
    unbinder.priceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_appraise = finder.castView((View) finder.findRequiredView(source, R.id.ll_appraise, "field 'll_appraise'"), R.id.ll_appraise, "field 'll_appraise'");
    // The radio view is cast to CompoundButton to attach a checked-change listener; a layout view
    // of another type would make that cast fail.
    view = (View) finder.findRequiredView(source, R.id.icon_ali_pay, "field 'icon_ali_pay' and method 'onCheckedChanged'");
    target.icon_ali_pay = finder.castView(view, R.id.icon_ali_pay, "field 'icon_ali_pay'");
    unbinder.aliPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_weChat_pay, "field 'icon_weChat_pay' and method 'onCheckedChanged'");
    target.icon_weChat_pay = finder.castView(view, R.id.icon_weChat_pay, "field 'icon_weChat_pay'");
    unbinder.weChatPayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    // tv_call_phone has no field on the activity, only a click handler, so the Binding's reference
    // is the only place this view is kept.
    view = (View) finder.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    unbinder.callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  /**
   * A Binding holds the target until unbind. Its view fields are package-private so bind, in the
   * enclosing class, can fill them.
   */
  protected static class Binding<T extends OrderDetailNewActivity> implements Unbinder {
    private T target;

    View actionView;
    View priceDetailView;
    View aliPayView;
    View weChatPayView;
    View callPhoneView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an already-unbound Binding, so a second unbind call fails instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Clearing target is what makes the guard above reject a repeated call.
      target = null;
    }

    /**
     * Each listener is detached through the stored view and only then is the matching field
     * nulled. callPhoneView only has its listener cleared, since it has no field.
     */
    protected void unbindFields(T target) {
      target.rl_pay = null;
      target.et_appraise = null;
      target.tv_start_address = null;
      target.tv_end_address = null;
      target.tv_order_status = null;
      target.tv_price = null;
      target.rb_score = null;
      actionView.setOnClickListener(null);
      target.tv_action = null;
      priceDetailView.setOnClickListener(null);
      target.tv_price_detail = null;
      target.ll_appraise = null;
      ((CompoundButton) aliPayView).setOnCheckedChangeListener(null);
      target.icon_ali_pay = null;
      ((CompoundButton) weChatPayView).setOnCheckedChangeListener(null);
      target.icon_weChat_pay = null;
      callPhoneView.setOnClickListener(null);
    }
  }
}
