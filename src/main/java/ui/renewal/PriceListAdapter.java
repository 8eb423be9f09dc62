/*
 * Renders each price option of a service as a row with a title, a numeric price and a currency
 * icon, inflated from the activity's layout inflater.
 */
package ui.renewal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ui.base.ViewBindingAdapter;

import com.syvenor.utils.bean.RenewalBean;

import app.binding.RenewalSchemeItemBinding;

import java.util.List;

import xyz.rogue.R;

public class PriceListAdapter extends ViewBindingAdapter<RenewalBean.ServiceListDTO.PriceListDTO, RenewalSchemeItemBinding> {
   public PriceListAdapter(List<RenewalBean.ServiceListDTO.PriceListDTO> list, Activity activity) {
      super(list, activity);
   }

   @Override
   public void bindItem(RenewalSchemeItemBinding binding, RenewalBean.ServiceListDTO.PriceListDTO item, int position) {
      this.bindPrice(binding, item, position);
   }

   @Override
   public RenewalSchemeItemBinding createView(ViewGroup parent) {
      return RenewalSchemeItemBinding.inflate(LayoutInflater.from(this.activity), parent, false);
   }

   public void bindPrice(RenewalSchemeItemBinding binding, RenewalBean.ServiceListDTO.PriceListDTO item, int position) {
      binding.title.setText(item.getName());
      // Shows only the text before the first space, so "9.99 USD" displays "9.99". A price with no
      // space is shown whole.
      binding.price.setText(item.getPrice().split(" ")[0]);
      // Any currency symbol containing "points" gets the point icon, and every other symbol the
      // coin icon.
      boolean isPoints = item.getCurrencySymbol().contains("points");
      binding.icon.setImageResource(isPoints ? R.drawable.ic_point : R.drawable.ic_coin);
   }
}
