/*
 * Binds NewOrderReceivedActivity's take-order button. bind looks up tv_take_order, stores it in
 * the activity and attaches a debouncing click listener that calls takeOrder. The view is also
 * kept on the returned unbinder so that unbind can later remove the listener and null the field.
 * Each unbinder can be used only once: after the first unbind its target is null and a second call
 * throws.
 */
package com.seltevel.cctdriver.ui.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seltevel.cctdriver.R;

public class NewOrderReceivedActivity$$ViewBinder<T extends NewOrderReceivedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    NewOrderReceivedActivity$$ViewBinder.NewOrderReceivedUnbinder<T> viewBinding = createBinding(target);
    View view;
    // A single lookup serves both the field binding and the takeOrder click handler.
    view = finder.findRequiredView(source, R.id.tv_take_order, "field 'tv_take_order' and method 'takeOrder'");
    target.tv_take_order = finder.castView(view, R.id.tv_take_order, "field 'tv_take_order'");
    viewBinding.takeOrderView = view;
    // The debouncing wrapper keeps a quick double tap from running takeOrder, and its screen
    // launch, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeOrder();
      }
    });
    return viewBinding;
  }

  protected NewOrderReceivedActivity$$ViewBinder.NewOrderReceivedUnbinder<T> createBinding(T target) {
    return new NewOrderReceivedActivity$$ViewBinder.NewOrderReceivedUnbinder<>(target);
  }

  protected static class NewOrderReceivedUnbinder<T extends NewOrderReceivedActivity> implements Unbinder {
    private T target;

    View takeOrderView;

    protected NewOrderReceivedUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Removing the listener drops the view's reference back to the activity.
      takeOrderView.setOnClickListener(null);
      target.tv_take_order = null;
    }
  }
}
