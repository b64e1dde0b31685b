/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding for the
 * 28 layouts of this module, and turns a root view's tag string back into its layout id.
 * INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id to a local number from 1 to 28. getDataBinder
 * switches on that number, checks the root's tag against the one string that layout expects, and
 * constructs its binding. getLayoutId takes the other direction through InnerLayoutIdLookup.sKeys.
 * The constants, both tables and the switch must list the same layouts, or a lookup gives null, 0
 * or no binding.
 */
package com.dorromex.youchelai.investment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.investment.databinding.InvestmentActivityFranchiseeManageBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentDialogApplyJoinInBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentActivityInformationBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentActivityInvestmentBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentIncludeJoinedTypeLabelBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentDialogFranchiseInfoBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemFranchiseeBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentIncludeBrandJoinedFilterBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentActivityServiceBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentActivityModifyProjectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemNewProjectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemProjectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemJoinedBrandBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemFooterBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemNewServiceGroupBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemSelectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemShareProjectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemC3ServiceBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemAdvertiseBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleFooterServiceBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentFranchiseeListBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentMarketBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentManageBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentJoinedBrandListBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentFragmentProjectBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemImageAdvertiseBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemMarketBindingImpl;
import com.dorromex.youchelai.investment.databinding.InvestmentIncludeServiceStickyDecorationBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers 1 to 28, one per layout, in alphabetical order of layout name, used only as
   * switch labels in getDataBinder. They must stay positive and distinct. SparseIntArray.get
   * returns 0 for a key it lacks, so 0 means the layout is not one of this module's. Two layouts
   * sharing a number would fall into the same case. A new layout needs a constant here, a put in
   * each static table and its own case in the switch.
   */
  private static final int LAYOUT_INVESTMENTACTIVITYFRANCHISEEMANAGE = 1;

  private static final int LAYOUT_INVESTMENTACTIVITYINFORMATION = 2;

  private static final int LAYOUT_INVESTMENTACTIVITYINVESTMENT = 3;

  private static final int LAYOUT_INVESTMENTACTIVITYMODIFYPROJECT = 4;

  private static final int LAYOUT_INVESTMENTACTIVITYSERVICE = 5;

  private static final int LAYOUT_INVESTMENTDIALOGAPPLYJOININ = 6;

  private static final int LAYOUT_INVESTMENTDIALOGFRANCHISEINFO = 7;

  private static final int LAYOUT_INVESTMENTFRAGMENTFRANCHISEELIST = 8;

  private static final int LAYOUT_INVESTMENTFRAGMENTJOINEDBRANDLIST = 9;

  private static final int LAYOUT_INVESTMENTFRAGMENTMANAGE = 10;

  private static final int LAYOUT_INVESTMENTFRAGMENTMARKET = 11;

  private static final int LAYOUT_INVESTMENTFRAGMENTPROJECT = 12;

  private static final int LAYOUT_INVESTMENTINCLUDEBRANDJOINEDFILTER = 13;

  private static final int LAYOUT_INVESTMENTINCLUDEJOINEDTYPELABEL = 14;

  private static final int LAYOUT_INVESTMENTINCLUDESERVICESTICKYDECORATION = 15;

  private static final int LAYOUT_INVESTMENTRECYCLEFOOTERSERVICE = 16;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMADVERTISE = 17;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMC3SERVICE = 18;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMFOOTER = 19;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMFRANCHISEE = 20;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMIMAGEADVERTISE = 21;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMJOINEDBRAND = 22;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMMARKET = 23;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMNEWPROJECT = 24;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMNEWSERVICEGROUP = 25;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMPROJECT = 26;

  private static final int LAYOUT_INVESTMENTRECYCLEITEMSELECT = 27;

  /**
   * The highest local number equals the count of layouts, 28, which is also the size hint given to
   * both lookup tables.
   */
  private static final int LAYOUT_INVESTMENTRECYCLEITEMSHAREPROJECT = 28;

  /**
   * Translates an R.layout resource id into one of the local numbers above, so the switch can use
   * small fixed labels. Capacity 28 matches the 28 puts in the static block below. It is public
   * and static, so code outside this class can read it as well.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // The static block runs once, when the class is initialised and after the map above exists, so
    // every later lookup sees all 28 pairs. Example: R.layout.investment_fragment_market maps to
    // 11, which selects the LAYOUT_INVESTMENTFRAGMENTMARKET case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_activity_franchisee_manage, LAYOUT_INVESTMENTACTIVITYFRANCHISEEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_activity_information, LAYOUT_INVESTMENTACTIVITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_activity_investment, LAYOUT_INVESTMENTACTIVITYINVESTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_activity_modify_project, LAYOUT_INVESTMENTACTIVITYMODIFYPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_activity_service, LAYOUT_INVESTMENTACTIVITYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_dialog_apply_join_in, LAYOUT_INVESTMENTDIALOGAPPLYJOININ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_dialog_franchise_info, LAYOUT_INVESTMENTDIALOGFRANCHISEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_fragment_franchisee_list, LAYOUT_INVESTMENTFRAGMENTFRANCHISEELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_fragment_joined_brand_list, LAYOUT_INVESTMENTFRAGMENTJOINEDBRANDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_fragment_manage, LAYOUT_INVESTMENTFRAGMENTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_fragment_market, LAYOUT_INVESTMENTFRAGMENTMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_fragment_project, LAYOUT_INVESTMENTFRAGMENTPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_include_brand_joined_filter, LAYOUT_INVESTMENTINCLUDEBRANDJOINEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_include_joined_type_label, LAYOUT_INVESTMENTINCLUDEJOINEDTYPELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_include_service_sticky_decoration, LAYOUT_INVESTMENTINCLUDESERVICESTICKYDECORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_footer_service, LAYOUT_INVESTMENTRECYCLEFOOTERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_advertise, LAYOUT_INVESTMENTRECYCLEITEMADVERTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_c3_service, LAYOUT_INVESTMENTRECYCLEITEMC3SERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_footer, LAYOUT_INVESTMENTRECYCLEITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_franchisee, LAYOUT_INVESTMENTRECYCLEITEMFRANCHISEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_image_advertise, LAYOUT_INVESTMENTRECYCLEITEMIMAGEADVERTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_joined_brand, LAYOUT_INVESTMENTRECYCLEITEMJOINEDBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_market, LAYOUT_INVESTMENTRECYCLEITEMMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_new_project, LAYOUT_INVESTMENTRECYCLEITEMNEWPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_new_service_group, LAYOUT_INVESTMENTRECYCLEITEMNEWSERVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_project, LAYOUT_INVESTMENTRECYCLEITEMPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_select, LAYOUT_INVESTMENTRECYCLEITEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.investment_recycle_item_share_project, LAYOUT_INVESTMENTRECYCLEITEMSHAREPROJECT);
  }

  /**
   * The module's layouts bind no variables of their own: no BR id is named here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every localId, in range or not, gets null, so this mapper never turns an id into a name.
    return null;
  }

  /**
   * Returns mappers for six other modules as fresh instances on each call. A caller that merges
   * mappers can use them to reach layouts this class does not know: for those layouts
   * getDataBinder here returns null and getLayoutId returns 0. The list capacity of 6 matches the
   * six adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The androidx base adapters mapper is added first, then the five module mappers. The returned
    // list keeps this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with one root view. First layoutId is translated to a local
   * number, and a layout that is not ours returns null. Otherwise the root must carry a tag, that
   * tag must equal the exact string expected for the layout, and then the binding is constructed
   * over the view. Example: R.layout.investment_recycle_item_footer gives 19, and with tag
   * "layout/investment_recycle_item_footer_0" the result is a new RecycleItemFooterBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module, or any unknown int, yields 0 here because
    // SparseIntArray.get defaults to 0. That makes the test below skip straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only inside the known-layout branch. An untagged view for an unknown
      // layout therefore returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string and nothing else. The tag is an Object, so a tag
      // that is not a String never matches and also throws. A tag from another layout throws
      // IllegalArgumentException naming the expected layout and the tag received. Example:
      // "layout/investment_recycle_item_select_0" arriving under case 19.
      switch(localizedLayoutId) {
        case  LAYOUT_INVESTMENTACTIVITYFRANCHISEEMANAGE: {
          if ("layout/investment_activity_franchisee_manage_0".equals(tag)) {
            // Most cases construct the package-private final subclass declared near the end of
            // this class for that layout. That subclass only forwards component and root to the
            // layout's binding class.
            return new ActivityFranchiseeManageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_activity_franchisee_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTACTIVITYINFORMATION: {
          if ("layout/investment_activity_information_0".equals(tag)) {
            return new ActivityInformationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_activity_information is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTACTIVITYINVESTMENT: {
          if ("layout/investment_activity_investment_0".equals(tag)) {
            return new ActivityInvestmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_activity_investment is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTACTIVITYMODIFYPROJECT: {
          if ("layout/investment_activity_modify_project_0".equals(tag)) {
            // This case constructs the layout's binding class directly. The same holds for
            // investment_recycle_item_image_advertise and investment_recycle_item_market. None of
            // these three layouts has a nested subclass below.
            return new InvestmentActivityModifyProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_activity_modify_project is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTACTIVITYSERVICE: {
          if ("layout/investment_activity_service_0".equals(tag)) {
            return new ActivityServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_activity_service is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTDIALOGAPPLYJOININ: {
          if ("layout/investment_dialog_apply_join_in_0".equals(tag)) {
            return new DialogApplyJoinInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_dialog_apply_join_in is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTDIALOGFRANCHISEINFO: {
          if ("layout/investment_dialog_franchise_info_0".equals(tag)) {
            return new DialogFranchiseInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_dialog_franchise_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTFRAGMENTFRANCHISEELIST: {
          if ("layout/investment_fragment_franchisee_list_0".equals(tag)) {
            return new FragmentFranchiseeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_fragment_franchisee_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTFRAGMENTJOINEDBRANDLIST: {
          if ("layout/investment_fragment_joined_brand_list_0".equals(tag)) {
            return new FragmentJoinedBrandListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_fragment_joined_brand_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTFRAGMENTMANAGE: {
          if ("layout/investment_fragment_manage_0".equals(tag)) {
            return new FragmentManageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_fragment_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTFRAGMENTMARKET: {
          if ("layout/investment_fragment_market_0".equals(tag)) {
            return new FragmentMarketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_fragment_market is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTFRAGMENTPROJECT: {
          if ("layout/investment_fragment_project_0".equals(tag)) {
            return new FragmentProjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_fragment_project is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTINCLUDEBRANDJOINEDFILTER: {
          if ("layout/investment_include_brand_joined_filter_0".equals(tag)) {
            return new IncludeBrandJoinedFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_include_brand_joined_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTINCLUDEJOINEDTYPELABEL: {
          if ("layout/investment_include_joined_type_label_0".equals(tag)) {
            return new IncludeJoinedTypeLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_include_joined_type_label is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTINCLUDESERVICESTICKYDECORATION: {
          if ("layout/investment_include_service_sticky_decoration_0".equals(tag)) {
            return new IncludeServiceStickyDecorationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_include_service_sticky_decoration is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEFOOTERSERVICE: {
          if ("layout/investment_recycle_footer_service_0".equals(tag)) {
            return new RecycleFooterServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_footer_service is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMADVERTISE: {
          if ("layout/investment_recycle_item_advertise_0".equals(tag)) {
            return new RecycleItemAdvertiseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_advertise is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMC3SERVICE: {
          if ("layout/investment_recycle_item_c3_service_0".equals(tag)) {
            return new RecycleItemC3ServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_c3_service is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMFOOTER: {
          if ("layout/investment_recycle_item_footer_0".equals(tag)) {
            return new RecycleItemFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMFRANCHISEE: {
          if ("layout/investment_recycle_item_franchisee_0".equals(tag)) {
            return new RecycleItemFranchiseeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_franchisee is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMIMAGEADVERTISE: {
          if ("layout/investment_recycle_item_image_advertise_0".equals(tag)) {
            // Built directly from the layout's binding class, like the modify-project and market
            // cases, since no nested subclass exists for it.
            return new InvestmentRecycleItemImageAdvertiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_image_advertise is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMJOINEDBRAND: {
          if ("layout/investment_recycle_item_joined_brand_0".equals(tag)) {
            return new RecycleItemJoinedBrandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_joined_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMMARKET: {
          if ("layout/investment_recycle_item_market_0".equals(tag)) {
            return new InvestmentRecycleItemMarketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_market is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMNEWPROJECT: {
          if ("layout/investment_recycle_item_new_project_0".equals(tag)) {
            return new RecycleItemNewProjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_new_project is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMNEWSERVICEGROUP: {
          if ("layout/investment_recycle_item_new_service_group_0".equals(tag)) {
            return new RecycleItemNewServiceGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_new_service_group is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMPROJECT: {
          if ("layout/investment_recycle_item_project_0".equals(tag)) {
            return new RecycleItemProjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_project is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMSELECT: {
          if ("layout/investment_recycle_item_select_0".equals(tag)) {
            return new RecycleItemSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_select is invalid. Received: " + tag);
        }
        case  LAYOUT_INVESTMENTRECYCLEITEMSHAREPROJECT: {
          if ("layout/investment_recycle_item_share_project_0".equals(tag)) {
            return new RecycleItemShareProjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for investment_recycle_item_share_project is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Each of the numbers 1 to 28 has a case that either
    // returns or throws, so no known layout gets here.
    return null;
  }

  /**
   * Variant for bindings spread over several root views. A null or empty array gives null. For one
   * of this module's layouts it only checks that the first root carries a tag, throwing if not,
   * and then also returns null. None of the 28 layouts is therefore built through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps views[0] below from throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; 0 means the layout belongs to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read. Later entries in the array are not examined, and a null
      // element there is never touched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, through
   * InnerLayoutIdLookup.sKeys. Example: "layout/investment_fragment_market_0" gives
   * R.layout.investment_fragment_market. A tag with another suffix, such as "_1", or a tag of
   * another module gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test protects the unboxing. Returning tmpVal straight would throw
    // NullPointerException for any tag missing from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag table in its own static nested class. The JVM initialises such a class on its
   * first use, so sKeys is filled the first time getLayoutId runs rather than when the outer class
   * loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Its keys match, string for string, the tags the switch in getDataBinder accepts. Its values
     * are the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A layout added to one
     * table needs its entry in the other, or getLayoutId and getDataBinder will disagree about it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is "layout/" plus the layout name plus "_0". getLayoutId compares it exactly, so
      // case, underscores and suffix must all agree with the view's tag.
      sKeys.put("layout/investment_activity_franchisee_manage_0", R.layout.investment_activity_franchisee_manage);
      sKeys.put("layout/investment_activity_information_0", R.layout.investment_activity_information);
      sKeys.put("layout/investment_activity_investment_0", R.layout.investment_activity_investment);
      sKeys.put("layout/investment_activity_modify_project_0", R.layout.investment_activity_modify_project);
      sKeys.put("layout/investment_activity_service_0", R.layout.investment_activity_service);
      sKeys.put("layout/investment_dialog_apply_join_in_0", R.layout.investment_dialog_apply_join_in);
      sKeys.put("layout/investment_dialog_franchise_info_0", R.layout.investment_dialog_franchise_info);
      sKeys.put("layout/investment_fragment_franchisee_list_0", R.layout.investment_fragment_franchisee_list);
      sKeys.put("layout/investment_fragment_joined_brand_list_0", R.layout.investment_fragment_joined_brand_list);
      sKeys.put("layout/investment_fragment_manage_0", R.layout.investment_fragment_manage);
      sKeys.put("layout/investment_fragment_market_0", R.layout.investment_fragment_market);
      sKeys.put("layout/investment_fragment_project_0", R.layout.investment_fragment_project);
      sKeys.put("layout/investment_include_brand_joined_filter_0", R.layout.investment_include_brand_joined_filter);
      sKeys.put("layout/investment_include_joined_type_label_0", R.layout.investment_include_joined_type_label);
      sKeys.put("layout/investment_include_service_sticky_decoration_0", R.layout.investment_include_service_sticky_decoration);
      sKeys.put("layout/investment_recycle_footer_service_0", R.layout.investment_recycle_footer_service);
      sKeys.put("layout/investment_recycle_item_advertise_0", R.layout.investment_recycle_item_advertise);
      sKeys.put("layout/investment_recycle_item_c3_service_0", R.layout.investment_recycle_item_c3_service);
      sKeys.put("layout/investment_recycle_item_footer_0", R.layout.investment_recycle_item_footer);
      sKeys.put("layout/investment_recycle_item_franchisee_0", R.layout.investment_recycle_item_franchisee);
      sKeys.put("layout/investment_recycle_item_image_advertise_0", R.layout.investment_recycle_item_image_advertise);
      sKeys.put("layout/investment_recycle_item_joined_brand_0", R.layout.investment_recycle_item_joined_brand);
      sKeys.put("layout/investment_recycle_item_market_0", R.layout.investment_recycle_item_market);
      sKeys.put("layout/investment_recycle_item_new_project_0", R.layout.investment_recycle_item_new_project);
      sKeys.put("layout/investment_recycle_item_new_service_group_0", R.layout.investment_recycle_item_new_service_group);
      sKeys.put("layout/investment_recycle_item_project_0", R.layout.investment_recycle_item_project);
      sKeys.put("layout/investment_recycle_item_select_0", R.layout.investment_recycle_item_select);
      sKeys.put("layout/investment_recycle_item_share_project_0", R.layout.investment_recycle_item_share_project);
    }
  }

  /** investment_activity_franchisee_manage under the name this mapper builds it by. */
  static final class ActivityFranchiseeManageBinding extends InvestmentActivityFranchiseeManageBindingImpl {
    /**
     * Passes component and root unchanged to the superclass constructor and adds no state. Being
     * package-private, it can be built only from this package; getDataBinder is the sole caller in
     * this class.
     */
    ActivityFranchiseeManageBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_activity_information under the name this mapper builds it by. */
  static final class ActivityInformationBinding extends InvestmentActivityInformationBindingImpl {
    ActivityInformationBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_activity_investment under the name this mapper builds it by. */
  static final class ActivityInvestmentBinding extends InvestmentActivityInvestmentBindingImpl {
    ActivityInvestmentBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_activity_service under the name this mapper builds it by. */
  static final class ActivityServiceBinding extends InvestmentActivityServiceBindingImpl {
    ActivityServiceBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_dialog_apply_join_in under the name this mapper builds it by. */
  static final class DialogApplyJoinInBinding extends InvestmentDialogApplyJoinInBindingImpl {
    DialogApplyJoinInBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_dialog_franchise_info under the name this mapper builds it by. */
  static final class DialogFranchiseInfoBinding extends InvestmentDialogFranchiseInfoBindingImpl {
    DialogFranchiseInfoBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_fragment_franchisee_list under the name this mapper builds it by. */
  static final class FragmentFranchiseeListBinding extends InvestmentFragmentFranchiseeListBindingImpl {
    FragmentFranchiseeListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_fragment_joined_brand_list under the name this mapper builds it by. */
  static final class FragmentJoinedBrandListBinding extends InvestmentFragmentJoinedBrandListBindingImpl {
    FragmentJoinedBrandListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_fragment_manage under the name this mapper builds it by. */
  static final class FragmentManageBinding extends InvestmentFragmentManageBindingImpl {
    FragmentManageBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_fragment_market under the name this mapper builds it by. */
  static final class FragmentMarketBinding extends InvestmentFragmentMarketBindingImpl {
    FragmentMarketBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_fragment_project under the name this mapper builds it by. */
  static final class FragmentProjectBinding extends InvestmentFragmentProjectBindingImpl {
    FragmentProjectBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_include_brand_joined_filter under the name this mapper builds it by. */
  static final class IncludeBrandJoinedFilterBinding extends InvestmentIncludeBrandJoinedFilterBindingImpl {
    IncludeBrandJoinedFilterBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_include_joined_type_label under the name this mapper builds it by. */
  static final class IncludeJoinedTypeLabelBinding extends InvestmentIncludeJoinedTypeLabelBindingImpl {
    IncludeJoinedTypeLabelBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_include_service_sticky_decoration under the name this mapper builds it by. */
  static final class IncludeServiceStickyDecorationBinding extends InvestmentIncludeServiceStickyDecorationBindingImpl {
    IncludeServiceStickyDecorationBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_footer_service under the name this mapper builds it by. */
  static final class RecycleFooterServiceBinding extends InvestmentRecycleFooterServiceBindingImpl {
    RecycleFooterServiceBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_advertise under the name this mapper builds it by. */
  static final class RecycleItemAdvertiseBinding extends InvestmentRecycleItemAdvertiseBindingImpl {
    RecycleItemAdvertiseBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_c3_service under the name this mapper builds it by. */
  static final class RecycleItemC3ServiceBinding extends InvestmentRecycleItemC3ServiceBindingImpl {
    RecycleItemC3ServiceBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_footer under the name this mapper builds it by. */
  static final class RecycleItemFooterBinding extends InvestmentRecycleItemFooterBindingImpl {
    RecycleItemFooterBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_franchisee under the name this mapper builds it by. */
  static final class RecycleItemFranchiseeBinding extends InvestmentRecycleItemFranchiseeBindingImpl {
    RecycleItemFranchiseeBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_joined_brand under the name this mapper builds it by. */
  static final class RecycleItemJoinedBrandBinding extends InvestmentRecycleItemJoinedBrandBindingImpl {
    RecycleItemJoinedBrandBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_new_project under the name this mapper builds it by. */
  static final class RecycleItemNewProjectBinding extends InvestmentRecycleItemNewProjectBindingImpl {
    RecycleItemNewProjectBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_new_service_group under the name this mapper builds it by. */
  static final class RecycleItemNewServiceGroupBinding extends InvestmentRecycleItemNewServiceGroupBindingImpl {
    RecycleItemNewServiceGroupBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_project under the name this mapper builds it by. */
  static final class RecycleItemProjectBinding extends InvestmentRecycleItemProjectBindingImpl {
    RecycleItemProjectBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_select under the name this mapper builds it by. */
  static final class RecycleItemSelectBinding extends InvestmentRecycleItemSelectBindingImpl {
    RecycleItemSelectBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /** investment_recycle_item_share_project under the name this mapper builds it by. */
  static final class RecycleItemShareProjectBinding extends InvestmentRecycleItemShareProjectBindingImpl {
    /**
     * Last of the 25 forwarding subclasses. Each has the same single constructor, and only
     * getDataBinder in this class constructs them, once per matching tag.
     */
    RecycleItemShareProjectBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }
}
