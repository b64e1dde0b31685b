/*
 * Root data-binding mapper for the app. Its own tables are empty, so it resolves no layout itself:
 * getDataBinder returns null for every layout id and getLayoutId returns 0 for every tag. Its work
 * is in collectDependencies, which lists the base adapters mapper, the library mapper and one
 * mapper per feature package. Every layout with a binding is resolved by one of those listed
 * mappers, so a feature package whose mapper is not added here has no place in this list. Mappers
 * listed here can also list each other, so the same mapper class can be reached more than once.
 */
package com.dorromex.youchelai;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so layoutIds.get returns 0 for any id and the tag check in both getDataBinder overloads
   * is skipped.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] against a null or empty array before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Empty map, so this always yields 0 for a non-null tag.
    Integer tmpVal = TagMap.tagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 35 equals the number of mappers added below; a new module mapper should be added
    // here and the capacity raised.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(35);
    // The base adapters and library mappers come first, then the feature mappers in alphabetical
    // package order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    // The appupdate mapper lists the base adapters, library and common mappers again in its own
    // dependencies.
    result.add(new com.dorromex.youchelai.appupdate.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendance.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billing.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.business.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.card.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.clue.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.construction.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.coupon.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customer.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.hardware.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.home.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.inventory.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.investment.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.launch.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learning.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.market.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.member.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.order.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.pay.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.push.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.receptionvehicle.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.revisit.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.scan.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.search.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shop.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.staff.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.task.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicle.DataBinderMapperImpl());
    return result;
  }

  public static class TagMap {
    /**
     * Empty; layout tags are resolved by the module mappers instead.
     */
    public static final HashMap<String, Integer> tagToId = new HashMap<String, Integer>(0);
  }
}
