/*
 * Renders each renewal service as a row with its name, expiry text and a nested horizontal list of
 * its prices. Every bind builds a new PriceListAdapter for the row. A price click is forwarded to
 * the ParentClickListener with the row position and the price index.
 */
package ui.renewal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.syvenor.utils.bean.RenewalBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.view.HorizontalSpacingDecoration;

import app.binding.ItemRenewalServerBinding;

import java.util.List;

import listener.ParentClickListener;

import xyz.rogue.R;

public class ServiceListAdapter extends ViewBindingAdapter<RenewalBean.ServiceListDTO, ItemRenewalServerBinding> {
   public ParentClickListener listener;

   public ServiceListAdapter(List<RenewalBean.ServiceListDTO> list, Activity activity) {
      super(list, activity);
   }

   @Override
   public void bindItem(ItemRenewalServerBinding binding, RenewalBean.ServiceListDTO item, int position) {
      this.bindService(binding, item, position);
   }

   @Override
   public ItemRenewalServerBinding createView(ViewGroup parent) {
      return ItemRenewalServerBinding.inflate(LayoutInflater.from(this.activity), parent, false);
   }

   public void bindService(ItemRenewalServerBinding binding, RenewalBean.ServiceListDTO item, final int position) {
      binding.tvItemServer.setText(item.getDisplayName());
      TextView timeView;
      String timeText;
      // A positive valid value shows the expire_date label, ": " and the end time. Zero or a
      // negative value shows the not_yet string.
      if (item.getValid() > 0) {
         timeView = binding.tvItemTime;
         timeText = this.activity.getString(R.string.expire_date) + ": " + item.getEndTime();
      } else {
         timeView = binding.tvItemTime;
         timeText = this.activity.getString(R.string.not_yet);
      }

      timeView.setText(timeText);
      binding.rvPrice.setAnimation(null);
      binding.rvPrice.setSelectedItemAtCentered(true);
      HorizontalSpacingDecoration decoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(5.0F), 0, 0);
      // Rows are rebound on reused views, so the spacing decoration is added only when none
      // exists. Without the check, each bind would add another decoration.
      if (binding.rvPrice.getItemDecorationCount() == 0) {
         binding.rvPrice.addItemDecoration(decoration);
      }

      BaseListAdapter priceAdapter = new PriceListAdapter(item.getPriceList(), this.activity);
      binding.rvPrice.setAdapter(priceAdapter);
      priceAdapter.setItemListener(new ItemListener() {
         @Override
         public void onItemClick(View view, int index) {
            // Runs the interface's default handling first. position is the outer row captured at
            // bind time and index is the tapped price. With no listener set, the click goes no
            // further.
            ItemListener.super.onItemClick(view, index);
            if (listener != null) {
               listener.onChildClick(view, position, index);
            }

         }
      });
   }

   public void setListener(ParentClickListener listener) {
      this.listener = listener;
   }

}
