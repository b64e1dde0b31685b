/*
 * Resolves the layouts of this package to their binding classes for Android data binding. A layout
 * resource id is first turned into a small local id through idsByResource. The local id selects a
 * case in getDataBinder, and that case checks the root view's tag string before it builds the
 * matching binding class from the view. getLayoutId works in the other direction, from a tag
 * string back to a resource id, through InnerLayoutIdLookup.sKeys. collectDependencies returns the
 * mappers of other packages, and nothing in this class writes the two static tables after they are
 * filled at class initialization.
 */
package com.dorromex.youchelai.vehicle;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAddAppointmentBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAddThirdPartyConsumptionRecordBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAddVehicleEntryRecordBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAppointmentBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityAllInspectionReportBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemIndexServiceItemBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeIndexQuickEntryBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeIndexCardBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeIndexInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludePriceStoreBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludePriceFixBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludePriceLaborBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludePriceCompactBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludePriceMemberBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityBeautyInspectionOrderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityBlacklistBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityChooseTireSpecificationsBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityEditVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityEditVehicleTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityIndexBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityInspectBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityInspectInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityLicensePlatesBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityRecommendOrderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityRecyclingStationBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityScanPlateNoVinBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivitySearchBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityThirdPartyConsumptionRecordListBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTireAiDetectionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTireInspectBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTireProcessingServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleAddedDetailBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleBasisInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleBeautyInspectionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleBeautyPartBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleDetailBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleGroupDetailBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleOperationBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogCallVehicleDriverBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogChooseFactorBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogDeleteVehicleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogEditVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogInspectStatusBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogTagAddBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogTireInspectStatusBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogUpdateVehicleInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleBrandBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleFilterBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleOperationInstructionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleVerifyBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentFineInspectionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentInspectionSettingBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentTireAiDetectionSettingBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentVehicleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentVehicleBeautyInspectionOrderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentVehicleSearchBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeRecoveryDeleteBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTitleLayoutBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeDetailActionsBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemCheckboxBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemEdittextBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemImagesBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleInspectItemMultipleChoiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleInspectMultipleChoiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleIndexTopTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTopVehicleInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCarHeaderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentCardAndCouponBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleIndexTopLabelBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemChooseVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.DialogChooseVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleFooterVehicleDetailBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleHeaderVehicleBrandBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemAppointmentBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCallVehicleDriverBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCarBeautyOrderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCategoryGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCheckboxBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCheckboxAndEdittextBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemChooseModelBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemChooseTireProjectBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCosmeticDetectServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCosmeticProblemBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCosmeticRelatedServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemDeleteVehicleReasonBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEditVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEditVehicleTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEdittextBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEnterRecordBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemGroupTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemImagesBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemImproveTitleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectImageItemBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectTextBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectionReportBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectionServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemLibraryTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemPendingInspectBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemRfmGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemRichTextBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemSearchVehicleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemSelectedVehicleBrandBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemSymptomBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTagBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTagTypeBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemThirdPartyConsumptionRecordBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTireInspectBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBeautyBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBlacklistBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBrandBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBrandInitialBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleDetailBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleDetailDivBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleFilterBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleGroupBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleRecyclingBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleTimeBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.TireIndexBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireIndexHeaderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireVehicleInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireRemindBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireInspectionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeTireReserveBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemInspectRemindBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemIndexServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemTireInfoBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemTireServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityIndexWashBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeWashTitleBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeWashRatioBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeLastOrderBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeWashServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemEncoreBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemWashServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemWashServiceItemBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityIndexCosmeticBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticEncoreBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticCategoryBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticAllServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticInspectionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticPicItemBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticConclusionBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.ItemCosmeticBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticRecommendServiceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticPriceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticMemberPriceBindingImpl;
import com.dorromex.youchelai.vehicle.databinding.VehicleIncludeCosmeticNormalPriceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four tables must stay in step for every layout: a private LAYOUT_ constant, an idsByResource
 * entry from the resource id to that constant, a switch case in getDataBinder, and an sKeys entry
 * for the tag. Each of the 152 layouts here has all four. A layout added to only some of them
 * fails in its own way. With no idsByResource entry, getDataBinder returns null. With an entry but
 * no case, the switch falls through and also returns null. With no sKeys entry, getLayoutId
 * returns 0 for the layout's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats only values above 0 as its own layouts. A layout given 0 here would
     * look unknown, and getDataBinder would return null for it without checking its tag.
     */
    private static final int LAYOUT_VEHICLEACTIVITYADDAPPOINTMENT = 1;

    /**
     * A local id only has to be unique within this class and has no link to the R.layout value it
     * stands for; idsByResource supplies that pairing. If two constants shared a value, the switch
     * in getDataBinder would fail to compile, because Java rejects duplicate case labels.
     */
    private static final int LAYOUT_VEHICLEACTIVITYADDTHIRDPARTYCONSUMPTIONRECORD = 2;

    /**
     * The constants are private, so only this class reads these numbers. The static block and the
     * switch both use the names, never the literals, so renumbering a constant changes nothing as
     * long as its value stays unique and positive.
     */
    private static final int LAYOUT_VEHICLEACTIVITYADDVEHICLEENTRYRECORD = 3;

    /**
     * These must stay compile-time constants, static final with a literal value, because the
     * switch in getDataBinder uses them as case labels. A value computed at run time could not
     * appear in a case label, and the switch would no longer compile.
     */
    private static final int LAYOUT_VEHICLEACTIVITYAPPOINTMENT = 4;

    private static final int LAYOUT_VEHICLEACTIVITYBEAUTYINSPECTIONORDER = 5;

    private static final int LAYOUT_VEHICLEACTIVITYBLACKLIST = 6;

    private static final int LAYOUT_VEHICLEACTIVITYCHOOSETIRESPECIFICATIONS = 7;

    private static final int LAYOUT_VEHICLEACTIVITYEDITVEHICLEGROUP = 8;

    private static final int LAYOUT_VEHICLEACTIVITYEDITVEHICLETAG = 9;

    /**
     * vehicle_activity_index (10), vehicle_activity_tire_index (121), vehicle_activity_index_wash
     * (133) and vehicle_activity_index_cosmetic (141) are four distinct layouts with four distinct
     * ids. Each case matches only its own exact tag string, so a root view from one of them never
     * produces another one's binding.
     */
    private static final int LAYOUT_VEHICLEACTIVITYINDEX = 10;

    private static final int LAYOUT_VEHICLEACTIVITYINSPECT = 11;

    private static final int LAYOUT_VEHICLEACTIVITYINSPECTINFO = 12;

    private static final int LAYOUT_VEHICLEACTIVITYLICENSEPLATES = 13;

    private static final int LAYOUT_VEHICLEACTIVITYRECOMMENDORDER = 14;

    private static final int LAYOUT_VEHICLEACTIVITYRECYCLINGSTATION = 15;

    /**
     * Each constant name is its layout name with the underscores removed and the letters
     * upper-cased. For example, vehicle_activity_scan_plate_no_vin becomes
     * LAYOUT_VEHICLEACTIVITYSCANPLATENOVIN. The name is what the put and the case share, so both
     * must spell it the same way.
     */
    private static final int LAYOUT_VEHICLEACTIVITYSCANPLATENOVIN = 16;

    private static final int LAYOUT_VEHICLEACTIVITYSEARCH = 17;

    private static final int LAYOUT_VEHICLEACTIVITYTAG = 18;

    private static final int LAYOUT_VEHICLEACTIVITYTHIRDPARTYCONSUMPTIONRECORDLIST = 19;

    private static final int LAYOUT_VEHICLEACTIVITYTIREAIDETECTION = 20;

    private static final int LAYOUT_VEHICLEACTIVITYTIREINSPECT = 21;

    private static final int LAYOUT_VEHICLEACTIVITYTIREPROCESSINGSERVICE = 22;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEADDEDDETAIL = 23;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEBASISINFO = 24;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYINSPECTION = 25;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYPART = 26;

    /**
     * vehicle_activity_vehicle_detail (27), vehicle_recycle_item_vehicle_detail (97),
     * vehicle_recycle_item_vehicle_detail_div (98) and vehicle_recycle_footer_vehicle_detail (55)
     * are four separate layouts. Their tag strings differ, so if a root view from one is passed
     * with another's layoutId, that case throws instead of binding it.
     */
    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEDETAIL = 27;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEGROUPDETAIL = 28;

    private static final int LAYOUT_VEHICLEACTIVITYVEHICLEOPERATION = 29;

    /**
     * Ids 30 to 41 cover most vehicle_dialog_ layouts; vehicle_dialog_choose_vehicle_group has 106
     * instead. Nothing depends on related layouts having neighbouring numbers, because lookups go
     * through idsByResource and the case labels by name.
     */
    private static final int LAYOUT_VEHICLEDIALOGCALLVEHICLEDRIVER = 30;

    private static final int LAYOUT_VEHICLEDIALOGCHOOSEFACTOR = 31;

    private static final int LAYOUT_VEHICLEDIALOGDELETEVEHICLE = 32;

    private static final int LAYOUT_VEHICLEDIALOGEDITVEHICLEGROUP = 33;

    private static final int LAYOUT_VEHICLEDIALOGINSPECTSTATUS = 34;

    private static final int LAYOUT_VEHICLEDIALOGTAGADD = 35;

    private static final int LAYOUT_VEHICLEDIALOGTIREINSPECTSTATUS = 36;

    private static final int LAYOUT_VEHICLEDIALOGUPDATEVEHICLEINFO = 37;

    private static final int LAYOUT_VEHICLEDIALOGVEHICLEBRAND = 38;

    private static final int LAYOUT_VEHICLEDIALOGVEHICLEFILTER = 39;

    private static final int LAYOUT_VEHICLEDIALOGVEHICLEOPERATIONINSTRUCTION = 40;

    private static final int LAYOUT_VEHICLEDIALOGVEHICLEVERIFY = 41;

    /**
     * Ids 42 to 47 are vehicle_fragment_ layouts, and vehicle_fragment_card_and_coupon has 109,
     * outside this run. Code that needs the local id of a layout should use its constant, not an
     * id inferred from the position of neighbouring layouts.
     */
    private static final int LAYOUT_VEHICLEFRAGMENTFINEINSPECTION = 42;

    private static final int LAYOUT_VEHICLEFRAGMENTINSPECTIONSETTING = 43;

    private static final int LAYOUT_VEHICLEFRAGMENTTIREAIDETECTIONSETTING = 44;

    private static final int LAYOUT_VEHICLEFRAGMENTVEHICLE = 45;

    private static final int LAYOUT_VEHICLEFRAGMENTVEHICLEBEAUTYINSPECTIONORDER = 46;

    private static final int LAYOUT_VEHICLEFRAGMENTVEHICLESEARCH = 47;

    /**
     * Only 48 and 49 of the vehicle_include_ layouts are in the first run of ids. Others take
     * later numbers, such as vehicle_include_detail_actions at 111, the vehicle_include_tire_
     * layouts at 122 to 128, and the vehicle_include_cosmetic_ layouts at 142 to 145 and 150 to
     * 152.
     */
    private static final int LAYOUT_VEHICLEINCLUDERECOVERYDELETE = 48;

    private static final int LAYOUT_VEHICLEINCLUDETITLELAYOUT = 49;

    /**
     * vehicle_inspect_item_checkbox (50) and vehicle_recycle_item_checkbox (61) are distinct
     * layouts, as are vehicle_inspect_item_edittext (51) and vehicle_recycle_item_edittext (71).
     * The tag check compares the full layout name, so a view inflated from one of a pair cannot be
     * bound through the other's id.
     */
    private static final int LAYOUT_VEHICLEINSPECTITEMCHECKBOX = 50;

    private static final int LAYOUT_VEHICLEINSPECTITEMEDITTEXT = 51;

    private static final int LAYOUT_VEHICLEINSPECTITEMIMAGES = 52;

    private static final int LAYOUT_VEHICLEINSPECTITEMMULTIPLECHOICE = 53;

    private static final int LAYOUT_VEHICLEITEMRECYCLEINSPECTMULTIPLECHOICE = 54;

    /**
     * vehicle_recycle_footer_vehicle_detail and vehicle_recycle_header_vehicle_brand go through
     * the same path as every other layout here. Nothing in this mapper treats a header or footer
     * layout differently from a row or a page.
     */
    private static final int LAYOUT_VEHICLERECYCLEFOOTERVEHICLEDETAIL = 55;

    private static final int LAYOUT_VEHICLERECYCLEHEADERVEHICLEBRAND = 56;

    /**
     * All constants from 57 to 102 are vehicle_recycle_item_ layouts. Later vehicle_recycle_item_
     * layouts take 107, 120, 130 to 132, 138 to 140 and 146 to 149, so a new row layout does not
     * have to fit inside this run.
     */
    private static final int LAYOUT_VEHICLERECYCLEITEMAPPOINTMENT = 57;

    private static final int LAYOUT_VEHICLERECYCLEITEMCALLVEHICLEDRIVER = 58;

    private static final int LAYOUT_VEHICLERECYCLEITEMCARBEAUTYORDER = 59;

    private static final int LAYOUT_VEHICLERECYCLEITEMCATEGORYGROUP = 60;

    private static final int LAYOUT_VEHICLERECYCLEITEMCHECKBOX = 61;

    private static final int LAYOUT_VEHICLERECYCLEITEMCHECKBOXANDEDITTEXT = 62;

    private static final int LAYOUT_VEHICLERECYCLEITEMCHOOSEMODEL = 63;

    private static final int LAYOUT_VEHICLERECYCLEITEMCHOOSETIREPROJECT = 64;

    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICDETECTSERVICE = 65;

    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICPROBLEM = 66;

    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICRELATEDSERVICE = 67;

    private static final int LAYOUT_VEHICLERECYCLEITEMDELETEVEHICLEREASON = 68;

    private static final int LAYOUT_VEHICLERECYCLEITEMEDITVEHICLEGROUP = 69;

    private static final int LAYOUT_VEHICLERECYCLEITEMEDITVEHICLETAG = 70;

    private static final int LAYOUT_VEHICLERECYCLEITEMEDITTEXT = 71;

    private static final int LAYOUT_VEHICLERECYCLEITEMENTERRECORD = 72;

    private static final int LAYOUT_VEHICLERECYCLEITEMGROUPTAG = 73;

    private static final int LAYOUT_VEHICLERECYCLEITEMIMAGES = 74;

    private static final int LAYOUT_VEHICLERECYCLEITEMIMPROVETITLE = 75;

    private static final int LAYOUT_VEHICLERECYCLEITEMINSPECTIMAGEITEM = 76;

    private static final int LAYOUT_VEHICLERECYCLEITEMINSPECTINFO = 77;

    private static final int LAYOUT_VEHICLERECYCLEITEMINSPECTTEXT = 78;

    private static final int LAYOUT_VEHICLERECYCLEITEMINSPECTIONREPORT = 79;

    private static final int LAYOUT_VEHICLERECYCLEITEMINSPECTIONSERVICE = 80;

    private static final int LAYOUT_VEHICLERECYCLEITEMLIBRARYTAG = 81;

    private static final int LAYOUT_VEHICLERECYCLEITEMPENDINGINSPECT = 82;

    /**
     * The constant keeps rfm as it appears in the layout name vehicle_recycle_item_rfm_group. Its
     * case matches layout/vehicle_recycle_item_rfm_group_0 with rfm in lower case, because
     * String.equals is case-sensitive.
     */
    private static final int LAYOUT_VEHICLERECYCLEITEMRFMGROUP = 83;

    private static final int LAYOUT_VEHICLERECYCLEITEMRICHTEXT = 84;

    private static final int LAYOUT_VEHICLERECYCLEITEMSEARCHVEHICLE = 85;

    private static final int LAYOUT_VEHICLERECYCLEITEMSELECTEDVEHICLEBRAND = 86;

    private static final int LAYOUT_VEHICLERECYCLEITEMSYMPTOM = 87;

    private static final int LAYOUT_VEHICLERECYCLEITEMTAG = 88;

    private static final int LAYOUT_VEHICLERECYCLEITEMTAGTYPE = 89;

    private static final int LAYOUT_VEHICLERECYCLEITEMTHIRDPARTYCONSUMPTIONRECORD = 90;

    private static final int LAYOUT_VEHICLERECYCLEITEMTIREINSPECT = 91;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLE = 92;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEBEAUTY = 93;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEBLACKLIST = 94;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEBRAND = 95;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEBRANDINITIAL = 96;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAIL = 97;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAILDIV = 98;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEFILTER = 99;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLEGROUP = 100;

    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLERECYCLING = 101;

    /**
     * 102 ends the first run. The constants after it cover 103 to 152 but are declared out of
     * numeric order, so 152 is the highest id in use, and a new layout needs an unused value such
     * as 153.
     */
    private static final int LAYOUT_VEHICLERECYCLEITEMVEHICLETIME = 102;

    /** The all-reports page's own layout (AllInspectionReportActivity inflates it). */
    private static final int LAYOUT_VEHICLEACTIVITYALLINSPECTIONREPORT = 103;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLERECYCLEITEMINDEXSERVICEITEM = 120;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEINDEXQUICKENTRY = 119;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEINDEXCARD = 118;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEINDEXINFO = 117;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEPRICESTORE = 116;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEPRICEFIX = 115;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEPRICELABOR = 114;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEPRICECOMPACT = 113;
    /** An include of the vehicle index, recommendation or tyre processing page. */
    private static final int LAYOUT_VEHICLEINCLUDEPRICEMEMBER = 112;

    /** The vehicle page's tag row item (vehicle.IndexTagAdapter; the customer home uses it too). */
    private static final int LAYOUT_VEHICLEITEMRECYCLEINDEXTOPTAG = 104;

    /** The vehicle header of the fine-inspection tab (an include of vehicle_fragment_fine_inspection). */
    private static final int LAYOUT_VEHICLEINCLUDETOPVEHICLEINFO = 108;

    /** The vehicle header of the 卡券 tab (an include of vehicle_fragment_card_and_coupon). */
    private static final int LAYOUT_VEHICLEINCLUDECARHEADER = 110;

    /** The 卡券 tab of a vehicle (CardAndCouponFragment inflates it). */
    private static final int LAYOUT_VEHICLEFRAGMENTCARDANDCOUPON = 109;

    /** The vehicle labels row item (vehicle.IndexLabelAdapter; billing and reception use it too). */
    private static final int LAYOUT_VEHICLEITEMRECYCLEINDEXTOPLABEL = 105;

    /** The group picker of the vehicle operation page (ChooseVehicleGroupDialog). */
    private static final int LAYOUT_VEHICLEDIALOGCHOOSEVEHICLEGROUP = 106;

    /** A row of the group picker. */
    private static final int LAYOUT_VEHICLERECYCLEITEMCHOOSEGROUP = 107;

    /** The action row of the vehicle detail page (VehicleDetailActivity's includeActions). */
    private static final int LAYOUT_VEHICLEINCLUDEDETAILACTIONS = 111;

    /** The tyre and maintenance index (IndexActivity inflates it). */
    private static final int LAYOUT_VEHICLEACTIVITYTIREINDEX = 121;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIREINDEXHEADER = 122;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIREVEHICLEINFO = 123;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIREINFO = 124;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIREREMIND = 125;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIRESERVICE = 126;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIREINSPECTION = 127;

    /** An include of the tyre and maintenance index. */
    private static final int LAYOUT_VEHICLEINCLUDETIRERESERVE = 128;

    /** A reminder row of the tyre and maintenance index (RemindAdapter). */
    private static final int LAYOUT_VEHICLEITEMRECYCLEINSPECTREMIND = 129;

    /** A page of a paged list of the service indexes (TireInfoAdapter, TireServiceAdapter, CosmeticCategoryServiceAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMINDEXSERVICE = 130;

    /** A tyre of the tyre index (TireInfoItemAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMTIREINFO = 131;

    /** A service tile of the tyre index (TireServiceItemAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMTIRESERVICE = 132;

    /** The wash index (WashIndexActivity inflates it). */
    private static final int LAYOUT_VEHICLEACTIVITYINDEXWASH = 133;

    /** An include of the wash index. */
    private static final int LAYOUT_VEHICLEINCLUDEWASHTITLE = 134;

    /** An include of the wash index. */
    private static final int LAYOUT_VEHICLEINCLUDEWASHRATIO = 135;

    /** An include of the wash index. */
    private static final int LAYOUT_VEHICLEINCLUDELASTORDER = 136;

    /** An include of the wash index. */
    private static final int LAYOUT_VEHICLEINCLUDEWASHSERVICE = 137;

    /** A service of the last order (LastOrderAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMENCORE = 138;

    /** A wash or cosmetic service (WashServiceAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMWASHSERVICE = 139;

    /** A service tile of a cosmetic category (WashServiceItemAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMWASHSERVICEITEM = 140;

    /** The cosmetic index (CosmeticIndexActivity inflates it). */
    private static final int LAYOUT_VEHICLEACTIVITYINDEXCOSMETIC = 141;

    /** An include of the cosmetic index. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICENCORE = 142;

    /** An include of the cosmetic index. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICCATEGORY = 143;

    /** An include of the cosmetic index. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICALLSERVICE = 144;

    /** An include of the cosmetic index. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICINSPECTION = 145;

    /** A category tile of the cosmetic index (CategoryServiceItemAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICPIC = 146;

    /** A conclusion of the cosmetic inspection (CosmeticConclusionAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICCONCLUSION = 147;

    /** A cosmetic category with its services (CosmeticServiceAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETIC = 148;

    /** A recommended service of the cosmetic inspection (CosmeticRecommendAdapter). */
    private static final int LAYOUT_VEHICLERECYCLEITEMCOSMETICRECOMMENDSERVICE = 149;

    /** An include of a recommended service row. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICPRICE = 150;

    /** An include of a recommended service row. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICMEMBERPRICE = 151;

    /** An include of a recommended service row. */
    private static final int LAYOUT_VEHICLEINCLUDECOSMETICNORMALPRICE = 152;

    // Maps layout resource ids to the local ids handled by getDataBinder.
    public static final SparseIntArray idsByResource = new SparseIntArray(102);

    static {
        // Each put keys the R.layout value of one layout to its local id. SparseIntArray keeps its
        // keys sorted and searches them, so the order of puts has no effect on lookups. A second
        // put for the same layout would silently replace the first value.
        idsByResource.put(R.layout.vehicle_activity_add_appointment, LAYOUT_VEHICLEACTIVITYADDAPPOINTMENT);
        idsByResource.put(R.layout.vehicle_activity_add_third_party_consumption_record, LAYOUT_VEHICLEACTIVITYADDTHIRDPARTYCONSUMPTIONRECORD);
        idsByResource.put(R.layout.vehicle_activity_add_vehicle_entry_record, LAYOUT_VEHICLEACTIVITYADDVEHICLEENTRYRECORD);
        idsByResource.put(R.layout.vehicle_activity_appointment, LAYOUT_VEHICLEACTIVITYAPPOINTMENT);
        // Id 103 is put between ids 4 and 5, and 120 to 112 follow in falling order. Only the
        // pairing of key and value matters, so a new entry can go anywhere in this block.
        idsByResource.put(R.layout.vehicle_activity_all_inspection_report, LAYOUT_VEHICLEACTIVITYALLINSPECTIONREPORT);
        // Trace: get(R.layout.vehicle_recycle_item_index_service_item) returns 120. That is above
        // 0, so getDataBinder enters the switch at LAYOUT_VEHICLERECYCLEITEMINDEXSERVICEITEM. It
        // builds VehicleRecycleItemIndexServiceItemBindingImpl when the root tag is
        // layout/vehicle_recycle_item_index_service_item_0.
        idsByResource.put(R.layout.vehicle_recycle_item_index_service_item, LAYOUT_VEHICLERECYCLEITEMINDEXSERVICEITEM);
        idsByResource.put(R.layout.vehicle_include_index_quick_entry, LAYOUT_VEHICLEINCLUDEINDEXQUICKENTRY);
        idsByResource.put(R.layout.vehicle_include_index_card, LAYOUT_VEHICLEINCLUDEINDEXCARD);
        idsByResource.put(R.layout.vehicle_include_index_info, LAYOUT_VEHICLEINCLUDEINDEXINFO);
        idsByResource.put(R.layout.vehicle_include_price_store, LAYOUT_VEHICLEINCLUDEPRICESTORE);
        idsByResource.put(R.layout.vehicle_include_price_fix, LAYOUT_VEHICLEINCLUDEPRICEFIX);
        idsByResource.put(R.layout.vehicle_include_price_labor, LAYOUT_VEHICLEINCLUDEPRICELABOR);
        idsByResource.put(R.layout.vehicle_include_price_compact, LAYOUT_VEHICLEINCLUDEPRICECOMPACT);
        // The five vehicle_include_price_ layouts take 112 to 116, one id each. They are put in
        // the order store, fix, labor, compact, member, which is the reverse of their numbers, and
        // that has no effect on lookup.
        idsByResource.put(R.layout.vehicle_include_price_member, LAYOUT_VEHICLEINCLUDEPRICEMEMBER);
        idsByResource.put(R.layout.vehicle_activity_beauty_inspection_order, LAYOUT_VEHICLEACTIVITYBEAUTYINSPECTIONORDER);
        idsByResource.put(R.layout.vehicle_activity_blacklist, LAYOUT_VEHICLEACTIVITYBLACKLIST);
        idsByResource.put(R.layout.vehicle_activity_choose_tire_specifications, LAYOUT_VEHICLEACTIVITYCHOOSETIRESPECIFICATIONS);
        idsByResource.put(R.layout.vehicle_activity_edit_vehicle_group, LAYOUT_VEHICLEACTIVITYEDITVEHICLEGROUP);
        idsByResource.put(R.layout.vehicle_activity_edit_vehicle_tag, LAYOUT_VEHICLEACTIVITYEDITVEHICLETAG);
        // Trace: get(R.layout.vehicle_activity_index) returns 10. A root view tagged
        // layout/vehicle_activity_index_0 then yields VehicleActivityIndexBindingImpl. A view of
        // that layout with no tag throws RuntimeException before the switch is reached.
        idsByResource.put(R.layout.vehicle_activity_index, LAYOUT_VEHICLEACTIVITYINDEX);
        idsByResource.put(R.layout.vehicle_activity_inspect, LAYOUT_VEHICLEACTIVITYINSPECT);
        idsByResource.put(R.layout.vehicle_activity_inspect_info, LAYOUT_VEHICLEACTIVITYINSPECTINFO);
        idsByResource.put(R.layout.vehicle_activity_license_plates, LAYOUT_VEHICLEACTIVITYLICENSEPLATES);
        idsByResource.put(R.layout.vehicle_activity_recommend_order, LAYOUT_VEHICLEACTIVITYRECOMMENDORDER);
        idsByResource.put(R.layout.vehicle_activity_recycling_station, LAYOUT_VEHICLEACTIVITYRECYCLINGSTATION);
        idsByResource.put(R.layout.vehicle_activity_scan_plate_no_vin, LAYOUT_VEHICLEACTIVITYSCANPLATENOVIN);
        idsByResource.put(R.layout.vehicle_activity_search, LAYOUT_VEHICLEACTIVITYSEARCH);
        idsByResource.put(R.layout.vehicle_activity_tag, LAYOUT_VEHICLEACTIVITYTAG);
        idsByResource.put(R.layout.vehicle_activity_third_party_consumption_record_list, LAYOUT_VEHICLEACTIVITYTHIRDPARTYCONSUMPTIONRECORDLIST);
        idsByResource.put(R.layout.vehicle_activity_tire_ai_detection, LAYOUT_VEHICLEACTIVITYTIREAIDETECTION);
        idsByResource.put(R.layout.vehicle_activity_tire_inspect, LAYOUT_VEHICLEACTIVITYTIREINSPECT);
        idsByResource.put(R.layout.vehicle_activity_tire_processing_service, LAYOUT_VEHICLEACTIVITYTIREPROCESSINGSERVICE);
        idsByResource.put(R.layout.vehicle_activity_vehicle_added_detail, LAYOUT_VEHICLEACTIVITYVEHICLEADDEDDETAIL);
        idsByResource.put(R.layout.vehicle_activity_vehicle_basis_info, LAYOUT_VEHICLEACTIVITYVEHICLEBASISINFO);
        idsByResource.put(R.layout.vehicle_activity_vehicle_beauty_inspection, LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYINSPECTION);
        idsByResource.put(R.layout.vehicle_activity_vehicle_beauty_part, LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYPART);
        idsByResource.put(R.layout.vehicle_activity_vehicle_detail, LAYOUT_VEHICLEACTIVITYVEHICLEDETAIL);
        idsByResource.put(R.layout.vehicle_activity_vehicle_group_detail, LAYOUT_VEHICLEACTIVITYVEHICLEGROUPDETAIL);
        idsByResource.put(R.layout.vehicle_activity_vehicle_operation, LAYOUT_VEHICLEACTIVITYVEHICLEOPERATION);
        idsByResource.put(R.layout.vehicle_dialog_call_vehicle_driver, LAYOUT_VEHICLEDIALOGCALLVEHICLEDRIVER);
        idsByResource.put(R.layout.vehicle_dialog_choose_factor, LAYOUT_VEHICLEDIALOGCHOOSEFACTOR);
        idsByResource.put(R.layout.vehicle_dialog_delete_vehicle, LAYOUT_VEHICLEDIALOGDELETEVEHICLE);
        idsByResource.put(R.layout.vehicle_dialog_edit_vehicle_group, LAYOUT_VEHICLEDIALOGEDITVEHICLEGROUP);
        idsByResource.put(R.layout.vehicle_dialog_inspect_status, LAYOUT_VEHICLEDIALOGINSPECTSTATUS);
        idsByResource.put(R.layout.vehicle_dialog_tag_add, LAYOUT_VEHICLEDIALOGTAGADD);
        idsByResource.put(R.layout.vehicle_dialog_tire_inspect_status, LAYOUT_VEHICLEDIALOGTIREINSPECTSTATUS);
        idsByResource.put(R.layout.vehicle_dialog_update_vehicle_info, LAYOUT_VEHICLEDIALOGUPDATEVEHICLEINFO);
        idsByResource.put(R.layout.vehicle_dialog_vehicle_brand, LAYOUT_VEHICLEDIALOGVEHICLEBRAND);
        idsByResource.put(R.layout.vehicle_dialog_vehicle_filter, LAYOUT_VEHICLEDIALOGVEHICLEFILTER);
        idsByResource.put(R.layout.vehicle_dialog_vehicle_operation_instruction, LAYOUT_VEHICLEDIALOGVEHICLEOPERATIONINSTRUCTION);
        idsByResource.put(R.layout.vehicle_dialog_vehicle_verify, LAYOUT_VEHICLEDIALOGVEHICLEVERIFY);
        // vehicle_fragment_fine_inspection gets 42, and vehicle_include_top_vehicle_info gets 108.
        // This table holds one entry per layout and does not add entries for layouts included in
        // another, so each of them needs its own put.
        idsByResource.put(R.layout.vehicle_fragment_fine_inspection, LAYOUT_VEHICLEFRAGMENTFINEINSPECTION);
        idsByResource.put(R.layout.vehicle_fragment_inspection_setting, LAYOUT_VEHICLEFRAGMENTINSPECTIONSETTING);
        idsByResource.put(R.layout.vehicle_fragment_tire_ai_detection_setting, LAYOUT_VEHICLEFRAGMENTTIREAIDETECTIONSETTING);
        idsByResource.put(R.layout.vehicle_fragment_vehicle, LAYOUT_VEHICLEFRAGMENTVEHICLE);
        idsByResource.put(R.layout.vehicle_fragment_vehicle_beauty_inspection_order, LAYOUT_VEHICLEFRAGMENTVEHICLEBEAUTYINSPECTIONORDER);
        idsByResource.put(R.layout.vehicle_fragment_vehicle_search, LAYOUT_VEHICLEFRAGMENTVEHICLESEARCH);
        idsByResource.put(R.layout.vehicle_include_recovery_delete, LAYOUT_VEHICLEINCLUDERECOVERYDELETE);
        idsByResource.put(R.layout.vehicle_include_title_layout, LAYOUT_VEHICLEINCLUDETITLELAYOUT);
        idsByResource.put(R.layout.vehicle_inspect_item_checkbox, LAYOUT_VEHICLEINSPECTITEMCHECKBOX);
        idsByResource.put(R.layout.vehicle_inspect_item_edittext, LAYOUT_VEHICLEINSPECTITEMEDITTEXT);
        idsByResource.put(R.layout.vehicle_inspect_item_images, LAYOUT_VEHICLEINSPECTITEMIMAGES);
        idsByResource.put(R.layout.vehicle_inspect_item_multiple_choice, LAYOUT_VEHICLEINSPECTITEMMULTIPLECHOICE);
        idsByResource.put(R.layout.vehicle_item_recycle_inspect_multiple_choice, LAYOUT_VEHICLEITEMRECYCLEINSPECTMULTIPLECHOICE);
        // vehicle_item_recycle_index_top_tag maps to 104. The layout name begins
        // vehicle_item_recycle_, not vehicle_recycle_item_, and the key, constant and tag string
        // all keep that word order.
        idsByResource.put(R.layout.vehicle_item_recycle_index_top_tag, LAYOUT_VEHICLEITEMRECYCLEINDEXTOPTAG);
        idsByResource.put(R.layout.vehicle_include_top_vehicle_info, LAYOUT_VEHICLEINCLUDETOPVEHICLEINFO);
        idsByResource.put(R.layout.vehicle_include_car_header, LAYOUT_VEHICLEINCLUDECARHEADER);
        // Trace: R.layout.vehicle_fragment_card_and_coupon maps to 109, which selects case
        // LAYOUT_VEHICLEFRAGMENTCARDANDCOUPON. That case builds
        // VehicleFragmentCardAndCouponBindingImpl when the tag is
        // layout/vehicle_fragment_card_and_coupon_0. Any other tag throws
        // IllegalArgumentException, naming vehicle_fragment_card_and_coupon and the tag received.
        idsByResource.put(R.layout.vehicle_fragment_card_and_coupon, LAYOUT_VEHICLEFRAGMENTCARDANDCOUPON);
        idsByResource.put(R.layout.vehicle_item_recycle_index_top_label, LAYOUT_VEHICLEITEMRECYCLEINDEXTOPLABEL);
        idsByResource.put(R.layout.vehicle_recycle_item_choose_group, LAYOUT_VEHICLERECYCLEITEMCHOOSEGROUP);
        idsByResource.put(R.layout.vehicle_include_detail_actions, LAYOUT_VEHICLEINCLUDEDETAILACTIONS);
        idsByResource.put(R.layout.vehicle_dialog_choose_vehicle_group, LAYOUT_VEHICLEDIALOGCHOOSEVEHICLEGROUP);
        // Trace: R.layout.vehicle_recycle_footer_vehicle_detail maps to 55. A footer view inflated
        // from it must carry layout/vehicle_recycle_footer_vehicle_detail_0 to get
        // VehicleRecycleFooterVehicleDetailBindingImpl.
        idsByResource.put(R.layout.vehicle_recycle_footer_vehicle_detail, LAYOUT_VEHICLERECYCLEFOOTERVEHICLEDETAIL);
        idsByResource.put(R.layout.vehicle_recycle_header_vehicle_brand, LAYOUT_VEHICLERECYCLEHEADERVEHICLEBRAND);
        idsByResource.put(R.layout.vehicle_recycle_item_appointment, LAYOUT_VEHICLERECYCLEITEMAPPOINTMENT);
        idsByResource.put(R.layout.vehicle_recycle_item_call_vehicle_driver, LAYOUT_VEHICLERECYCLEITEMCALLVEHICLEDRIVER);
        idsByResource.put(R.layout.vehicle_recycle_item_car_beauty_order, LAYOUT_VEHICLERECYCLEITEMCARBEAUTYORDER);
        idsByResource.put(R.layout.vehicle_recycle_item_category_group, LAYOUT_VEHICLERECYCLEITEMCATEGORYGROUP);
        idsByResource.put(R.layout.vehicle_recycle_item_checkbox, LAYOUT_VEHICLERECYCLEITEMCHECKBOX);
        idsByResource.put(R.layout.vehicle_recycle_item_checkbox_and_edittext, LAYOUT_VEHICLERECYCLEITEMCHECKBOXANDEDITTEXT);
        idsByResource.put(R.layout.vehicle_recycle_item_choose_model, LAYOUT_VEHICLERECYCLEITEMCHOOSEMODEL);
        idsByResource.put(R.layout.vehicle_recycle_item_choose_tire_project, LAYOUT_VEHICLERECYCLEITEMCHOOSETIREPROJECT);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_detect_service, LAYOUT_VEHICLERECYCLEITEMCOSMETICDETECTSERVICE);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_problem, LAYOUT_VEHICLERECYCLEITEMCOSMETICPROBLEM);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_related_service, LAYOUT_VEHICLERECYCLEITEMCOSMETICRELATEDSERVICE);
        idsByResource.put(R.layout.vehicle_recycle_item_delete_vehicle_reason, LAYOUT_VEHICLERECYCLEITEMDELETEVEHICLEREASON);
        idsByResource.put(R.layout.vehicle_recycle_item_edit_vehicle_group, LAYOUT_VEHICLERECYCLEITEMEDITVEHICLEGROUP);
        idsByResource.put(R.layout.vehicle_recycle_item_edit_vehicle_tag, LAYOUT_VEHICLERECYCLEITEMEDITVEHICLETAG);
        idsByResource.put(R.layout.vehicle_recycle_item_edittext, LAYOUT_VEHICLERECYCLEITEMEDITTEXT);
        idsByResource.put(R.layout.vehicle_recycle_item_enter_record, LAYOUT_VEHICLERECYCLEITEMENTERRECORD);
        idsByResource.put(R.layout.vehicle_recycle_item_group_tag, LAYOUT_VEHICLERECYCLEITEMGROUPTAG);
        idsByResource.put(R.layout.vehicle_recycle_item_images, LAYOUT_VEHICLERECYCLEITEMIMAGES);
        idsByResource.put(R.layout.vehicle_recycle_item_improve_title, LAYOUT_VEHICLERECYCLEITEMIMPROVETITLE);
        idsByResource.put(R.layout.vehicle_recycle_item_inspect_image_item, LAYOUT_VEHICLERECYCLEITEMINSPECTIMAGEITEM);
        idsByResource.put(R.layout.vehicle_recycle_item_inspect_info, LAYOUT_VEHICLERECYCLEITEMINSPECTINFO);
        idsByResource.put(R.layout.vehicle_recycle_item_inspect_text, LAYOUT_VEHICLERECYCLEITEMINSPECTTEXT);
        idsByResource.put(R.layout.vehicle_recycle_item_inspection_report, LAYOUT_VEHICLERECYCLEITEMINSPECTIONREPORT);
        idsByResource.put(R.layout.vehicle_recycle_item_inspection_service, LAYOUT_VEHICLERECYCLEITEMINSPECTIONSERVICE);
        idsByResource.put(R.layout.vehicle_recycle_item_library_tag, LAYOUT_VEHICLERECYCLEITEMLIBRARYTAG);
        idsByResource.put(R.layout.vehicle_recycle_item_pending_inspect, LAYOUT_VEHICLERECYCLEITEMPENDINGINSPECT);
        idsByResource.put(R.layout.vehicle_recycle_item_rfm_group, LAYOUT_VEHICLERECYCLEITEMRFMGROUP);
        idsByResource.put(R.layout.vehicle_recycle_item_rich_text, LAYOUT_VEHICLERECYCLEITEMRICHTEXT);
        idsByResource.put(R.layout.vehicle_recycle_item_search_vehicle, LAYOUT_VEHICLERECYCLEITEMSEARCHVEHICLE);
        idsByResource.put(R.layout.vehicle_recycle_item_selected_vehicle_brand, LAYOUT_VEHICLERECYCLEITEMSELECTEDVEHICLEBRAND);
        idsByResource.put(R.layout.vehicle_recycle_item_symptom, LAYOUT_VEHICLERECYCLEITEMSYMPTOM);
        idsByResource.put(R.layout.vehicle_recycle_item_tag, LAYOUT_VEHICLERECYCLEITEMTAG);
        idsByResource.put(R.layout.vehicle_recycle_item_tag_type, LAYOUT_VEHICLERECYCLEITEMTAGTYPE);
        idsByResource.put(R.layout.vehicle_recycle_item_third_party_consumption_record, LAYOUT_VEHICLERECYCLEITEMTHIRDPARTYCONSUMPTIONRECORD);
        idsByResource.put(R.layout.vehicle_recycle_item_tire_inspect, LAYOUT_VEHICLERECYCLEITEMTIREINSPECT);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle, LAYOUT_VEHICLERECYCLEITEMVEHICLE);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_beauty, LAYOUT_VEHICLERECYCLEITEMVEHICLEBEAUTY);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_blacklist, LAYOUT_VEHICLERECYCLEITEMVEHICLEBLACKLIST);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_brand, LAYOUT_VEHICLERECYCLEITEMVEHICLEBRAND);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_brand_initial, LAYOUT_VEHICLERECYCLEITEMVEHICLEBRANDINITIAL);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_detail, LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAIL);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_detail_div, LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAILDIV);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_filter, LAYOUT_VEHICLERECYCLEITEMVEHICLEFILTER);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_group, LAYOUT_VEHICLERECYCLEITEMVEHICLEGROUP);
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_recycling, LAYOUT_VEHICLERECYCLEITEMVEHICLERECYCLING);
        // Up to this point the block has put ids 1 to 120, with 103 to 120 interleaved out of
        // order. The puts below add 121 to 152 in sequence.
        idsByResource.put(R.layout.vehicle_recycle_item_vehicle_time, LAYOUT_VEHICLERECYCLEITEMVEHICLETIME);
        // Trace: R.layout.vehicle_activity_tire_index maps to 121. Case
        // LAYOUT_VEHICLEACTIVITYTIREINDEX builds TireIndexBindingImpl when the root tag is
        // layout/vehicle_activity_tire_index_0.
        idsByResource.put(R.layout.vehicle_activity_tire_index, LAYOUT_VEHICLEACTIVITYTIREINDEX);
        idsByResource.put(R.layout.vehicle_include_tire_index_header, LAYOUT_VEHICLEINCLUDETIREINDEXHEADER);
        idsByResource.put(R.layout.vehicle_include_tire_vehicle_info, LAYOUT_VEHICLEINCLUDETIREVEHICLEINFO);
        idsByResource.put(R.layout.vehicle_include_tire_info, LAYOUT_VEHICLEINCLUDETIREINFO);
        idsByResource.put(R.layout.vehicle_include_tire_remind, LAYOUT_VEHICLEINCLUDETIREREMIND);
        idsByResource.put(R.layout.vehicle_include_tire_service, LAYOUT_VEHICLEINCLUDETIRESERVICE);
        idsByResource.put(R.layout.vehicle_include_tire_inspection, LAYOUT_VEHICLEINCLUDETIREINSPECTION);
        idsByResource.put(R.layout.vehicle_include_tire_reserve, LAYOUT_VEHICLEINCLUDETIRERESERVE);
        idsByResource.put(R.layout.vehicle_item_recycle_inspect_remind, LAYOUT_VEHICLEITEMRECYCLEINSPECTREMIND);
        // vehicle_recycle_item_index_service (130) and vehicle_recycle_item_index_service_item
        // (120) are separate keys. The tag comparison uses the whole string, so a tag of one never
        // satisfies the case of the other, even though one name begins with the other.
        idsByResource.put(R.layout.vehicle_recycle_item_index_service, LAYOUT_VEHICLERECYCLEITEMINDEXSERVICE);
        idsByResource.put(R.layout.vehicle_recycle_item_tire_info, LAYOUT_VEHICLERECYCLEITEMTIREINFO);
        idsByResource.put(R.layout.vehicle_recycle_item_tire_service, LAYOUT_VEHICLERECYCLEITEMTIRESERVICE);
        idsByResource.put(R.layout.vehicle_activity_index_wash, LAYOUT_VEHICLEACTIVITYINDEXWASH);
        idsByResource.put(R.layout.vehicle_include_wash_title, LAYOUT_VEHICLEINCLUDEWASHTITLE);
        idsByResource.put(R.layout.vehicle_include_wash_ratio, LAYOUT_VEHICLEINCLUDEWASHRATIO);
        idsByResource.put(R.layout.vehicle_include_last_order, LAYOUT_VEHICLEINCLUDELASTORDER);
        idsByResource.put(R.layout.vehicle_include_wash_service, LAYOUT_VEHICLEINCLUDEWASHSERVICE);
        // vehicle_recycle_item_encore (138) and vehicle_include_cosmetic_encore (142) have
        // separate keys and separate cases. They build ItemEncoreBindingImpl and
        // VehicleIncludeCosmeticEncoreBindingImpl respectively.
        idsByResource.put(R.layout.vehicle_recycle_item_encore, LAYOUT_VEHICLERECYCLEITEMENCORE);
        idsByResource.put(R.layout.vehicle_recycle_item_wash_service, LAYOUT_VEHICLERECYCLEITEMWASHSERVICE);
        idsByResource.put(R.layout.vehicle_recycle_item_wash_service_item, LAYOUT_VEHICLERECYCLEITEMWASHSERVICEITEM);
        idsByResource.put(R.layout.vehicle_activity_index_cosmetic, LAYOUT_VEHICLEACTIVITYINDEXCOSMETIC);
        idsByResource.put(R.layout.vehicle_include_cosmetic_encore, LAYOUT_VEHICLEINCLUDECOSMETICENCORE);
        idsByResource.put(R.layout.vehicle_include_cosmetic_category, LAYOUT_VEHICLEINCLUDECOSMETICCATEGORY);
        idsByResource.put(R.layout.vehicle_include_cosmetic_all_service, LAYOUT_VEHICLEINCLUDECOSMETICALLSERVICE);
        idsByResource.put(R.layout.vehicle_include_cosmetic_inspection, LAYOUT_VEHICLEINCLUDECOSMETICINSPECTION);
        // vehicle_recycle_item_cosmetic_pic maps to 146, and its case builds
        // VehicleCosmeticPicItemBindingImpl. In the class name the word order differs from the
        // layout name, so a search for one name will not find the other.
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_pic, LAYOUT_VEHICLERECYCLEITEMCOSMETICPIC);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_conclusion, LAYOUT_VEHICLERECYCLEITEMCOSMETICCONCLUSION);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic, LAYOUT_VEHICLERECYCLEITEMCOSMETIC);
        idsByResource.put(R.layout.vehicle_recycle_item_cosmetic_recommend_service, LAYOUT_VEHICLERECYCLEITEMCOSMETICRECOMMENDSERVICE);
        idsByResource.put(R.layout.vehicle_include_cosmetic_price, LAYOUT_VEHICLEINCLUDECOSMETICPRICE);
        idsByResource.put(R.layout.vehicle_include_cosmetic_member_price, LAYOUT_VEHICLEINCLUDECOSMETICMEMBERPRICE);
        // After this put, each local id from 1 to 152 is the value of exactly one key. This
        // matches the 152 cases in getDataBinder one for one.
        idsByResource.put(R.layout.vehicle_include_cosmetic_normal_price, LAYOUT_VEHICLEINCLUDECOSMETICNORMALPRICE);
    }

    /**
     * Returns null for every localId. This mapper keeps no table from BR ids to their names, so a
     * caller gets no name from it for any id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Builds a new list of 16 mappers on each call. The androidx baseAdapters mapper comes first,
     * then the mappers of the lib, billingapi, cardapi, common, customerapi, h5api, learningapi,
     * memberapi, orderapi, payapi, record, searchapi, shopapi, user and vehicleapi packages. This
     * class's getDataBinder returns null for any layout id that is not in idsByResource, so
     * layouts from those packages are never built here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 16 equals the number of adds below, so the list does not grow
        // while it is filled. A seventeenth dependency would still work; the list would resize
        // once.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
        // Each call constructs fresh mapper instances, so two calls return lists with the same
        // types in the same order but distinct objects.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
        result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one inflated root view. idsByResource turns layoutId, an R.layout
     * value, into a local id. For a known layout, the view's tag must be exactly layout/, then the
     * layout name, then _0, and the matching case constructs the binding class from
     * bindingComponent and the view. The method returns null for layouts this mapper does not
     * know. It throws for known layouts whose view has no tag or a different tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layout id that was never put. An unknown id therefore
        // gives 0 here and goes straight to the final return null without its tag being read.
        int localizedLayoutId = idsByResource.get(layoutId);
        // Only positive values are layouts of this mapper. Every constant is 1 or more, so this
        // check never turns away a known layout.
        if(localizedLayoutId > 0) {
            // The tag is read once, before the switch, and whichever case runs compares that same
            // object.
            final Object tag = view.getTag();
            // A null tag fails here for every known layout, before any case runs, with a plain
            // RuntimeException. A non-null tag of the wrong value reaches its case and gets an
            // IllegalArgumentException instead, so code that catches only IllegalArgumentException
            // will not catch the null-tag failure.
            if(tag == null) {
                // Unlike the messages thrown in the cases below, this message names no layout, so
                // a stack trace from here shows only that the tag was missing, not which layout
                // was being bound.
                throw new RuntimeException("view must have a tag");
            }
            // Each local id from 1 to 152 has exactly one case below, so control reaches the code
            // after the switch only for a local id that has an idsByResource entry but no case.
            switch(localizedLayoutId) {
                // Every case has the same shape. It compares the tag with the one string this
                // layout's root carries, builds the binding on a match, and otherwise throws with
                // the tag received. Because the comparison is constant.equals(tag), a tag of any
                // non-String type is false here, and the exception message shows that tag's
                // toString.
                case  LAYOUT_VEHICLEACTIVITYADDAPPOINTMENT: {
                    // Example: inflating vehicle_activity_add_appointment passes
                    // R.layout.vehicle_activity_add_appointment, which gives local id 1, and a
                    // root tagged layout/vehicle_activity_add_appointment_0 matches here.
                    if ("layout/vehicle_activity_add_appointment_0".equals(tag)) {
                        // The binding is built on the same view whose tag was just checked.
                        // bindingComponent is passed on as it was received; this method never
                        // reads it.
                        return new VehicleActivityAddAppointmentBindingImpl(bindingComponent, view);
                    }
                    // A tag for the same layout with another suffix, such as _1, or with a folder
                    // prefix other than layout/, does not match and ends here. Only the exact _0
                    // string under layout/ is accepted.
                    throw new IllegalArgumentException("The tag for vehicle_activity_add_appointment is invalid. Received: " + tag);
                }
                // Local id 2 belongs to vehicle_activity_add_third_party_consumption_record. A
                // root view tagged for vehicle_activity_third_party_consumption_record_list (19)
                // or vehicle_recycle_item_third_party_consumption_record (90), passed with this
                // layoutId, throws here, because equals needs the whole name to match.
                case  LAYOUT_VEHICLEACTIVITYADDTHIRDPARTYCONSUMPTIONRECORD: {
                    if ("layout/vehicle_activity_add_third_party_consumption_record_0".equals(tag)) {
                        return new VehicleActivityAddThirdPartyConsumptionRecordBindingImpl(bindingComponent, view);
                    }
                    // The message holds both the expected layout name and the tag actually
                    // received, so a mismatch report shows which layout the view really came from.
                    throw new IllegalArgumentException("The tag for vehicle_activity_add_third_party_consumption_record is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYADDVEHICLEENTRYRECORD: {
                    if ("layout/vehicle_activity_add_vehicle_entry_record_0".equals(tag)) {
                        return new VehicleActivityAddVehicleEntryRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_add_vehicle_entry_record is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYAPPOINTMENT: {
                    if ("layout/vehicle_activity_appointment_0".equals(tag)) {
                        return new VehicleActivityAppointmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_appointment is invalid. Received: " + tag);
                }
                // Case 103 comes fourth in the switch and 120 comes sixth. Switch dispatch does
                // not depend on the order of the cases, so cases can sit anywhere as long as each
                // label appears once.
                case  LAYOUT_VEHICLEACTIVITYALLINSPECTIONREPORT: {
                    if ("layout/vehicle_activity_all_inspection_report_0".equals(tag)) {
                        return new VehicleActivityAllInspectionReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_all_inspection_report is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMINDEXSERVICEITEM: {
                    if ("layout/vehicle_recycle_item_index_service_item_0".equals(tag)) {
                        return new VehicleRecycleItemIndexServiceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_index_service_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEINDEXQUICKENTRY: {
                    if ("layout/vehicle_include_index_quick_entry_0".equals(tag)) {
                        return new VehicleIncludeIndexQuickEntryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_index_quick_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEINDEXCARD: {
                    if ("layout/vehicle_include_index_card_0".equals(tag)) {
                        return new VehicleIncludeIndexCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_index_card is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEINDEXINFO: {
                    if ("layout/vehicle_include_index_info_0".equals(tag)) {
                        return new VehicleIncludeIndexInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_index_info is invalid. Received: " + tag);
                }
                // The five price includes, store, fix, labor, compact and member, each have their
                // own tag and binding class. A view tagged for one of them but passed with
                // another's layoutId throws IllegalArgumentException naming the layout whose id
                // was passed; it never yields a binding of the other layout.
                case  LAYOUT_VEHICLEINCLUDEPRICESTORE: {
                    if ("layout/vehicle_include_price_store_0".equals(tag)) {
                        return new VehicleIncludePriceStoreBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_price_store is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEPRICEFIX: {
                    if ("layout/vehicle_include_price_fix_0".equals(tag)) {
                        return new VehicleIncludePriceFixBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_price_fix is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEPRICELABOR: {
                    if ("layout/vehicle_include_price_labor_0".equals(tag)) {
                        return new VehicleIncludePriceLaborBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_price_labor is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEPRICECOMPACT: {
                    if ("layout/vehicle_include_price_compact_0".equals(tag)) {
                        return new VehicleIncludePriceCompactBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_price_compact is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEPRICEMEMBER: {
                    if ("layout/vehicle_include_price_member_0".equals(tag)) {
                        return new VehicleIncludePriceMemberBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_price_member is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYBEAUTYINSPECTIONORDER: {
                    if ("layout/vehicle_activity_beauty_inspection_order_0".equals(tag)) {
                        return new VehicleActivityBeautyInspectionOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_beauty_inspection_order is invalid. Received: " + tag);
                }
                // vehicle_activity_blacklist (6) and vehicle_recycle_item_vehicle_blacklist (94)
                // are separate cases. Each accepts only its own tag, so a list row of the second
                // layout cannot be bound as the page of the first.
                case  LAYOUT_VEHICLEACTIVITYBLACKLIST: {
                    if ("layout/vehicle_activity_blacklist_0".equals(tag)) {
                        return new VehicleActivityBlacklistBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_blacklist is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYCHOOSETIRESPECIFICATIONS: {
                    if ("layout/vehicle_activity_choose_tire_specifications_0".equals(tag)) {
                        return new VehicleActivityChooseTireSpecificationsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_choose_tire_specifications is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYEDITVEHICLEGROUP: {
                    if ("layout/vehicle_activity_edit_vehicle_group_0".equals(tag)) {
                        return new VehicleActivityEditVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_edit_vehicle_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYEDITVEHICLETAG: {
                    if ("layout/vehicle_activity_edit_vehicle_tag_0".equals(tag)) {
                        return new VehicleActivityEditVehicleTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_edit_vehicle_tag is invalid. Received: " + tag);
                }
                // Local id 10 builds VehicleActivityIndexBindingImpl. Its class name follows its
                // layout name, unlike the case for vehicle_activity_tire_index further down.
                case  LAYOUT_VEHICLEACTIVITYINDEX: {
                    if ("layout/vehicle_activity_index_0".equals(tag)) {
                        return new VehicleActivityIndexBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_index is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYINSPECT: {
                    if ("layout/vehicle_activity_inspect_0".equals(tag)) {
                        return new VehicleActivityInspectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_inspect is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYINSPECTINFO: {
                    if ("layout/vehicle_activity_inspect_info_0".equals(tag)) {
                        return new VehicleActivityInspectInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_inspect_info is invalid. Received: " + tag);
                }
                // Example: for layoutId R.layout.vehicle_activity_license_plates and tag
                // layout/vehicle_activity_license_plates_0, the result is
                // VehicleActivityLicensePlatesBindingImpl. With the tag
                // layout/vehicle_activity_search_0 the same call throws, quoting that search tag.
                case  LAYOUT_VEHICLEACTIVITYLICENSEPLATES: {
                    if ("layout/vehicle_activity_license_plates_0".equals(tag)) {
                        return new VehicleActivityLicensePlatesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_license_plates is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYRECOMMENDORDER: {
                    if ("layout/vehicle_activity_recommend_order_0".equals(tag)) {
                        return new VehicleActivityRecommendOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_recommend_order is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYRECYCLINGSTATION: {
                    if ("layout/vehicle_activity_recycling_station_0".equals(tag)) {
                        return new VehicleActivityRecyclingStationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_recycling_station is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYSCANPLATENOVIN: {
                    if ("layout/vehicle_activity_scan_plate_no_vin_0".equals(tag)) {
                        return new VehicleActivityScanPlateNoVinBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_scan_plate_no_vin is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYSEARCH: {
                    if ("layout/vehicle_activity_search_0".equals(tag)) {
                        return new VehicleActivitySearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_search is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYTAG: {
                    if ("layout/vehicle_activity_tag_0".equals(tag)) {
                        return new VehicleActivityTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYTHIRDPARTYCONSUMPTIONRECORDLIST: {
                    if ("layout/vehicle_activity_third_party_consumption_record_list_0".equals(tag)) {
                        return new VehicleActivityThirdPartyConsumptionRecordListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_third_party_consumption_record_list is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYTIREAIDETECTION: {
                    if ("layout/vehicle_activity_tire_ai_detection_0".equals(tag)) {
                        return new VehicleActivityTireAiDetectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_tire_ai_detection is invalid. Received: " + tag);
                }
                // vehicle_activity_tire_inspect (21), vehicle_dialog_tire_inspect_status (36) and
                // vehicle_recycle_item_tire_inspect (91) share tire_inspect in their names but
                // have separate cases and tags. The layoutId passed decides which one of them is
                // checked.
                case  LAYOUT_VEHICLEACTIVITYTIREINSPECT: {
                    if ("layout/vehicle_activity_tire_inspect_0".equals(tag)) {
                        return new VehicleActivityTireInspectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_tire_inspect is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYTIREPROCESSINGSERVICE: {
                    if ("layout/vehicle_activity_tire_processing_service_0".equals(tag)) {
                        return new VehicleActivityTireProcessingServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_tire_processing_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEADDEDDETAIL: {
                    if ("layout/vehicle_activity_vehicle_added_detail_0".equals(tag)) {
                        return new VehicleActivityVehicleAddedDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_added_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEBASISINFO: {
                    if ("layout/vehicle_activity_vehicle_basis_info_0".equals(tag)) {
                        return new VehicleActivityVehicleBasisInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_basis_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYINSPECTION: {
                    if ("layout/vehicle_activity_vehicle_beauty_inspection_0".equals(tag)) {
                        return new VehicleActivityVehicleBeautyInspectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_beauty_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEBEAUTYPART: {
                    if ("layout/vehicle_activity_vehicle_beauty_part_0".equals(tag)) {
                        return new VehicleActivityVehicleBeautyPartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_beauty_part is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEDETAIL: {
                    if ("layout/vehicle_activity_vehicle_detail_0".equals(tag)) {
                        return new VehicleActivityVehicleDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEGROUPDETAIL: {
                    if ("layout/vehicle_activity_vehicle_group_detail_0".equals(tag)) {
                        return new VehicleActivityVehicleGroupDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_group_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYVEHICLEOPERATION: {
                    if ("layout/vehicle_activity_vehicle_operation_0".equals(tag)) {
                        return new VehicleActivityVehicleOperationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_vehicle_operation is invalid. Received: " + tag);
                }
                // Dialog layouts take the same path as activity layouts here. The binding is
                // chosen from the layoutId and the root tag alone, and this mapper does not know
                // whether a layout ends up in a dialog, an activity or a list.
                case  LAYOUT_VEHICLEDIALOGCALLVEHICLEDRIVER: {
                    if ("layout/vehicle_dialog_call_vehicle_driver_0".equals(tag)) {
                        return new VehicleDialogCallVehicleDriverBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_call_vehicle_driver is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGCHOOSEFACTOR: {
                    if ("layout/vehicle_dialog_choose_factor_0".equals(tag)) {
                        return new VehicleDialogChooseFactorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_choose_factor is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGDELETEVEHICLE: {
                    if ("layout/vehicle_dialog_delete_vehicle_0".equals(tag)) {
                        return new VehicleDialogDeleteVehicleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_delete_vehicle is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGEDITVEHICLEGROUP: {
                    if ("layout/vehicle_dialog_edit_vehicle_group_0".equals(tag)) {
                        return new VehicleDialogEditVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_edit_vehicle_group is invalid. Received: " + tag);
                }
                // vehicle_dialog_inspect_status (34) and vehicle_dialog_tire_inspect_status (36)
                // differ only by tire_ in their tags. Because the comparison is exact, neither
                // accepts the other's root view.
                case  LAYOUT_VEHICLEDIALOGINSPECTSTATUS: {
                    if ("layout/vehicle_dialog_inspect_status_0".equals(tag)) {
                        return new VehicleDialogInspectStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_inspect_status is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGTAGADD: {
                    if ("layout/vehicle_dialog_tag_add_0".equals(tag)) {
                        return new VehicleDialogTagAddBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_tag_add is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGTIREINSPECTSTATUS: {
                    if ("layout/vehicle_dialog_tire_inspect_status_0".equals(tag)) {
                        return new VehicleDialogTireInspectStatusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_tire_inspect_status is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGUPDATEVEHICLEINFO: {
                    if ("layout/vehicle_dialog_update_vehicle_info_0".equals(tag)) {
                        return new VehicleDialogUpdateVehicleInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_update_vehicle_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGVEHICLEBRAND: {
                    if ("layout/vehicle_dialog_vehicle_brand_0".equals(tag)) {
                        return new VehicleDialogVehicleBrandBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_vehicle_brand is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGVEHICLEFILTER: {
                    if ("layout/vehicle_dialog_vehicle_filter_0".equals(tag)) {
                        return new VehicleDialogVehicleFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_vehicle_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGVEHICLEOPERATIONINSTRUCTION: {
                    if ("layout/vehicle_dialog_vehicle_operation_instruction_0".equals(tag)) {
                        return new VehicleDialogVehicleOperationInstructionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_vehicle_operation_instruction is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEDIALOGVEHICLEVERIFY: {
                    if ("layout/vehicle_dialog_vehicle_verify_0".equals(tag)) {
                        return new VehicleDialogVehicleVerifyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_vehicle_verify is invalid. Received: " + tag);
                }
                // Trace: R.layout.vehicle_fragment_fine_inspection gives 42, and a root tagged
                // layout/vehicle_fragment_fine_inspection_0 yields
                // VehicleFragmentFineInspectionBindingImpl. Its include
                // vehicle_include_top_vehicle_info is resolved by its own case at 108 when that
                // layout id is passed.
                case  LAYOUT_VEHICLEFRAGMENTFINEINSPECTION: {
                    if ("layout/vehicle_fragment_fine_inspection_0".equals(tag)) {
                        return new VehicleFragmentFineInspectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_fine_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTINSPECTIONSETTING: {
                    if ("layout/vehicle_fragment_inspection_setting_0".equals(tag)) {
                        return new VehicleFragmentInspectionSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_inspection_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTTIREAIDETECTIONSETTING: {
                    if ("layout/vehicle_fragment_tire_ai_detection_setting_0".equals(tag)) {
                        return new VehicleFragmentTireAiDetectionSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_tire_ai_detection_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTVEHICLE: {
                    if ("layout/vehicle_fragment_vehicle_0".equals(tag)) {
                        return new VehicleFragmentVehicleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_vehicle is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTVEHICLEBEAUTYINSPECTIONORDER: {
                    if ("layout/vehicle_fragment_vehicle_beauty_inspection_order_0".equals(tag)) {
                        return new VehicleFragmentVehicleBeautyInspectionOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_vehicle_beauty_inspection_order is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTVEHICLESEARCH: {
                    if ("layout/vehicle_fragment_vehicle_search_0".equals(tag)) {
                        return new VehicleFragmentVehicleSearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_vehicle_search is invalid. Received: " + tag);
                }
                // vehicle_include_recovery_delete (48) is an include layout but follows the same
                // rule as a page: its root view must carry
                // layout/vehicle_include_recovery_delete_0, or this case throws.
                case  LAYOUT_VEHICLEINCLUDERECOVERYDELETE: {
                    if ("layout/vehicle_include_recovery_delete_0".equals(tag)) {
                        return new VehicleIncludeRecoveryDeleteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_recovery_delete is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETITLELAYOUT: {
                    if ("layout/vehicle_include_title_layout_0".equals(tag)) {
                        return new VehicleIncludeTitleLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_title_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINSPECTITEMCHECKBOX: {
                    if ("layout/vehicle_inspect_item_checkbox_0".equals(tag)) {
                        return new VehicleInspectItemCheckboxBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_inspect_item_checkbox is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINSPECTITEMEDITTEXT: {
                    if ("layout/vehicle_inspect_item_edittext_0".equals(tag)) {
                        return new VehicleInspectItemEdittextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_inspect_item_edittext is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINSPECTITEMIMAGES: {
                    if ("layout/vehicle_inspect_item_images_0".equals(tag)) {
                        return new VehicleInspectItemImagesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_inspect_item_images is invalid. Received: " + tag);
                }
                // vehicle_inspect_item_multiple_choice (53) and
                // vehicle_item_recycle_inspect_multiple_choice (54) have adjacent ids and similar
                // names. Each case still accepts only its own full tag.
                case  LAYOUT_VEHICLEINSPECTITEMMULTIPLECHOICE: {
                    if ("layout/vehicle_inspect_item_multiple_choice_0".equals(tag)) {
                        return new VehicleInspectItemMultipleChoiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_inspect_item_multiple_choice is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEITEMRECYCLEINSPECTMULTIPLECHOICE: {
                    if ("layout/vehicle_item_recycle_inspect_multiple_choice_0".equals(tag)) {
                        return new VehicleItemRecycleInspectMultipleChoiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_item_recycle_inspect_multiple_choice is invalid. Received: " + tag);
                }
                // Trace: R.layout.vehicle_item_recycle_index_top_tag gives 104, and a row tagged
                // layout/vehicle_item_recycle_index_top_tag_0 yields
                // VehicleItemRecycleIndexTopTagBindingImpl.
                case  LAYOUT_VEHICLEITEMRECYCLEINDEXTOPTAG: {
                    if ("layout/vehicle_item_recycle_index_top_tag_0".equals(tag)) {
                        return new VehicleItemRecycleIndexTopTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_item_recycle_index_top_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETOPVEHICLEINFO: {
                    if ("layout/vehicle_include_top_vehicle_info_0".equals(tag)) {
                        return new VehicleIncludeTopVehicleInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_top_vehicle_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECARHEADER: {
                    if ("layout/vehicle_include_car_header_0".equals(tag)) {
                        return new VehicleIncludeCarHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_car_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEFRAGMENTCARDANDCOUPON: {
                    if ("layout/vehicle_fragment_card_and_coupon_0".equals(tag)) {
                        return new VehicleFragmentCardAndCouponBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_fragment_card_and_coupon is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEITEMRECYCLEINDEXTOPLABEL: {
                    if ("layout/vehicle_item_recycle_index_top_label_0".equals(tag)) {
                        return new VehicleItemRecycleIndexTopLabelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_item_recycle_index_top_label is invalid. Received: " + tag);
                }
                // This layout's binding class is ItemChooseVehicleGroupBindingImpl, whose name
                // cannot be derived from vehicle_recycle_item_choose_group. The tag check still
                // uses the layout name, and the class name appears only in the constructor call.
                case  LAYOUT_VEHICLERECYCLEITEMCHOOSEGROUP: {
                    if ("layout/vehicle_recycle_item_choose_group_0".equals(tag)) {
                        return new ItemChooseVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_choose_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEDETAILACTIONS: {
                    if ("layout/vehicle_include_detail_actions_0".equals(tag)) {
                        return new VehicleIncludeDetailActionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_detail_actions is invalid. Received: " + tag);
                }
                // The class built here is DialogChooseVehicleGroupBindingImpl, whose name lacks
                // the vehicle_ prefix of the layout vehicle_dialog_choose_vehicle_group. When
                // renaming either one, change the import and this constructor call together.
                case  LAYOUT_VEHICLEDIALOGCHOOSEVEHICLEGROUP: {
                    if ("layout/vehicle_dialog_choose_vehicle_group_0".equals(tag)) {
                        return new DialogChooseVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_dialog_choose_vehicle_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEFOOTERVEHICLEDETAIL: {
                    if ("layout/vehicle_recycle_footer_vehicle_detail_0".equals(tag)) {
                        return new VehicleRecycleFooterVehicleDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_footer_vehicle_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEHEADERVEHICLEBRAND: {
                    if ("layout/vehicle_recycle_header_vehicle_brand_0".equals(tag)) {
                        return new VehicleRecycleHeaderVehicleBrandBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_header_vehicle_brand is invalid. Received: " + tag);
                }
                // vehicle_activity_appointment (4) and vehicle_recycle_item_appointment (57) are
                // separate layouts. A row tagged layout/vehicle_recycle_item_appointment_0 binds
                // here only when layoutId is R.layout.vehicle_recycle_item_appointment.
                case  LAYOUT_VEHICLERECYCLEITEMAPPOINTMENT: {
                    if ("layout/vehicle_recycle_item_appointment_0".equals(tag)) {
                        return new VehicleRecycleItemAppointmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_appointment is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCALLVEHICLEDRIVER: {
                    if ("layout/vehicle_recycle_item_call_vehicle_driver_0".equals(tag)) {
                        return new VehicleRecycleItemCallVehicleDriverBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_call_vehicle_driver is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCARBEAUTYORDER: {
                    if ("layout/vehicle_recycle_item_car_beauty_order_0".equals(tag)) {
                        return new VehicleRecycleItemCarBeautyOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_car_beauty_order is invalid. Received: " + tag);
                }
                // Example: layoutId R.layout.vehicle_recycle_item_category_group gives 60. A tag
                // of layout/vehicle_recycle_item_category_group_0 returns
                // VehicleRecycleItemCategoryGroupBindingImpl, and a null tag throws the untyped
                // RuntimeException before this case is reached.
                case  LAYOUT_VEHICLERECYCLEITEMCATEGORYGROUP: {
                    if ("layout/vehicle_recycle_item_category_group_0".equals(tag)) {
                        return new VehicleRecycleItemCategoryGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_category_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCHECKBOX: {
                    if ("layout/vehicle_recycle_item_checkbox_0".equals(tag)) {
                        return new VehicleRecycleItemCheckboxBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_checkbox is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCHECKBOXANDEDITTEXT: {
                    if ("layout/vehicle_recycle_item_checkbox_and_edittext_0".equals(tag)) {
                        return new VehicleRecycleItemCheckboxAndEdittextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_checkbox_and_edittext is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCHOOSEMODEL: {
                    if ("layout/vehicle_recycle_item_choose_model_0".equals(tag)) {
                        return new VehicleRecycleItemChooseModelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_choose_model is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCHOOSETIREPROJECT: {
                    if ("layout/vehicle_recycle_item_choose_tire_project_0".equals(tag)) {
                        return new VehicleRecycleItemChooseTireProjectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_choose_tire_project is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICDETECTSERVICE: {
                    if ("layout/vehicle_recycle_item_cosmetic_detect_service_0".equals(tag)) {
                        return new VehicleRecycleItemCosmeticDetectServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_detect_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICPROBLEM: {
                    if ("layout/vehicle_recycle_item_cosmetic_problem_0".equals(tag)) {
                        return new VehicleRecycleItemCosmeticProblemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_problem is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICRELATEDSERVICE: {
                    if ("layout/vehicle_recycle_item_cosmetic_related_service_0".equals(tag)) {
                        return new VehicleRecycleItemCosmeticRelatedServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_related_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMDELETEVEHICLEREASON: {
                    if ("layout/vehicle_recycle_item_delete_vehicle_reason_0".equals(tag)) {
                        return new VehicleRecycleItemDeleteVehicleReasonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_delete_vehicle_reason is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMEDITVEHICLEGROUP: {
                    if ("layout/vehicle_recycle_item_edit_vehicle_group_0".equals(tag)) {
                        return new VehicleRecycleItemEditVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_edit_vehicle_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMEDITVEHICLETAG: {
                    if ("layout/vehicle_recycle_item_edit_vehicle_tag_0".equals(tag)) {
                        return new VehicleRecycleItemEditVehicleTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_edit_vehicle_tag is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_edittext (71) comes right after
                // vehicle_recycle_item_edit_vehicle_tag (70). Both names begin with
                // vehicle_recycle_item_edit, and only the exact tag
                // layout/vehicle_recycle_item_edittext_0 passes here.
                case  LAYOUT_VEHICLERECYCLEITEMEDITTEXT: {
                    if ("layout/vehicle_recycle_item_edittext_0".equals(tag)) {
                        return new VehicleRecycleItemEdittextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_edittext is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMENTERRECORD: {
                    if ("layout/vehicle_recycle_item_enter_record_0".equals(tag)) {
                        return new VehicleRecycleItemEnterRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_enter_record is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMGROUPTAG: {
                    if ("layout/vehicle_recycle_item_group_tag_0".equals(tag)) {
                        return new VehicleRecycleItemGroupTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_group_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMIMAGES: {
                    if ("layout/vehicle_recycle_item_images_0".equals(tag)) {
                        return new VehicleRecycleItemImagesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_images is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMIMPROVETITLE: {
                    if ("layout/vehicle_recycle_item_improve_title_0".equals(tag)) {
                        return new VehicleRecycleItemImproveTitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_improve_title is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMINSPECTIMAGEITEM: {
                    if ("layout/vehicle_recycle_item_inspect_image_item_0".equals(tag)) {
                        return new VehicleRecycleItemInspectImageItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_inspect_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMINSPECTINFO: {
                    if ("layout/vehicle_recycle_item_inspect_info_0".equals(tag)) {
                        return new VehicleRecycleItemInspectInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_inspect_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMINSPECTTEXT: {
                    if ("layout/vehicle_recycle_item_inspect_text_0".equals(tag)) {
                        return new VehicleRecycleItemInspectTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_inspect_text is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_inspection_report (79) is a row layout, and
                // vehicle_activity_all_inspection_report (103) is a page layout. Their tags differ
                // by the whole prefix, so neither case accepts the other's view.
                case  LAYOUT_VEHICLERECYCLEITEMINSPECTIONREPORT: {
                    if ("layout/vehicle_recycle_item_inspection_report_0".equals(tag)) {
                        return new VehicleRecycleItemInspectionReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_inspection_report is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMINSPECTIONSERVICE: {
                    if ("layout/vehicle_recycle_item_inspection_service_0".equals(tag)) {
                        return new VehicleRecycleItemInspectionServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_inspection_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMLIBRARYTAG: {
                    if ("layout/vehicle_recycle_item_library_tag_0".equals(tag)) {
                        return new VehicleRecycleItemLibraryTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_library_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMPENDINGINSPECT: {
                    if ("layout/vehicle_recycle_item_pending_inspect_0".equals(tag)) {
                        return new VehicleRecycleItemPendingInspectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_pending_inspect is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMRFMGROUP: {
                    if ("layout/vehicle_recycle_item_rfm_group_0".equals(tag)) {
                        return new VehicleRecycleItemRfmGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_rfm_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMRICHTEXT: {
                    if ("layout/vehicle_recycle_item_rich_text_0".equals(tag)) {
                        return new VehicleRecycleItemRichTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_rich_text is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMSEARCHVEHICLE: {
                    if ("layout/vehicle_recycle_item_search_vehicle_0".equals(tag)) {
                        return new VehicleRecycleItemSearchVehicleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_search_vehicle is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMSELECTEDVEHICLEBRAND: {
                    if ("layout/vehicle_recycle_item_selected_vehicle_brand_0".equals(tag)) {
                        return new VehicleRecycleItemSelectedVehicleBrandBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_selected_vehicle_brand is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMSYMPTOM: {
                    if ("layout/vehicle_recycle_item_symptom_0".equals(tag)) {
                        return new VehicleRecycleItemSymptomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_symptom is invalid. Received: " + tag);
                }
                // Several layouts end in tag: vehicle_activity_tag (18),
                // vehicle_recycle_item_group_tag (73), vehicle_recycle_item_library_tag (81),
                // vehicle_recycle_item_tag (88) and vehicle_recycle_item_tag_type (89). Each has
                // its own case, and this one accepts only layout/vehicle_recycle_item_tag_0.
                case  LAYOUT_VEHICLERECYCLEITEMTAG: {
                    if ("layout/vehicle_recycle_item_tag_0".equals(tag)) {
                        return new VehicleRecycleItemTagBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMTAGTYPE: {
                    if ("layout/vehicle_recycle_item_tag_type_0".equals(tag)) {
                        return new VehicleRecycleItemTagTypeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_tag_type is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMTHIRDPARTYCONSUMPTIONRECORD: {
                    if ("layout/vehicle_recycle_item_third_party_consumption_record_0".equals(tag)) {
                        return new VehicleRecycleItemThirdPartyConsumptionRecordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_third_party_consumption_record is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMTIREINSPECT: {
                    if ("layout/vehicle_recycle_item_tire_inspect_0".equals(tag)) {
                        return new VehicleRecycleItemTireInspectBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_tire_inspect is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_vehicle (92) is a prefix of the names for 93 to 102. The
                // check is equals, not startsWith, so a tag such as
                // layout/vehicle_recycle_item_vehicle_brand_0 passed with this layoutId throws
                // here.
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLE: {
                    if ("layout/vehicle_recycle_item_vehicle_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEBEAUTY: {
                    if ("layout/vehicle_recycle_item_vehicle_beauty_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleBeautyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_beauty is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEBLACKLIST: {
                    if ("layout/vehicle_recycle_item_vehicle_blacklist_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleBlacklistBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_blacklist is invalid. Received: " + tag);
                }
                // Brand layouts are spread over several ids: vehicle_dialog_vehicle_brand (38),
                // vehicle_recycle_header_vehicle_brand (56),
                // vehicle_recycle_item_selected_vehicle_brand (86),
                // vehicle_recycle_item_vehicle_brand (95) and
                // vehicle_recycle_item_vehicle_brand_initial (96). This case takes only 95.
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEBRAND: {
                    if ("layout/vehicle_recycle_item_vehicle_brand_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleBrandBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_brand is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEBRANDINITIAL: {
                    if ("layout/vehicle_recycle_item_vehicle_brand_initial_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleBrandInitialBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_brand_initial is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAIL: {
                    if ("layout/vehicle_recycle_item_vehicle_detail_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_detail is invalid. Received: " + tag);
                }
                // The layout name vehicle_recycle_item_vehicle_detail_div is used as it stands in
                // the constant, the tag and VehicleRecycleItemVehicleDetailDivBindingImpl. It is
                // separate from vehicle_recycle_item_vehicle_detail at 97.
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEDETAILDIV: {
                    if ("layout/vehicle_recycle_item_vehicle_detail_div_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleDetailDivBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_detail_div is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEFILTER: {
                    if ("layout/vehicle_recycle_item_vehicle_filter_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLEGROUP: {
                    if ("layout/vehicle_recycle_item_vehicle_group_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLERECYCLING: {
                    if ("layout/vehicle_recycle_item_vehicle_recycling_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleRecyclingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_recycling is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMVEHICLETIME: {
                    if ("layout/vehicle_recycle_item_vehicle_time_0".equals(tag)) {
                        return new VehicleRecycleItemVehicleTimeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_vehicle_time is invalid. Received: " + tag);
                }
                // This case builds TireIndexBindingImpl for vehicle_activity_tire_index, while
                // vehicle_activity_index (10) builds VehicleActivityIndexBindingImpl. The two
                // classes are unrelated here, so keep them apart when editing either case.
                case  LAYOUT_VEHICLEACTIVITYTIREINDEX: {
                    if ("layout/vehicle_activity_tire_index_0".equals(tag)) {
                        return new TireIndexBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_tire_index is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIREINDEXHEADER: {
                    if ("layout/vehicle_include_tire_index_header_0".equals(tag)) {
                        return new VehicleIncludeTireIndexHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_index_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIREVEHICLEINFO: {
                    if ("layout/vehicle_include_tire_vehicle_info_0".equals(tag)) {
                        return new VehicleIncludeTireVehicleInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_vehicle_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIREINFO: {
                    if ("layout/vehicle_include_tire_info_0".equals(tag)) {
                        return new VehicleIncludeTireInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_info is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIREREMIND: {
                    if ("layout/vehicle_include_tire_remind_0".equals(tag)) {
                        return new VehicleIncludeTireRemindBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_remind is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIRESERVICE: {
                    if ("layout/vehicle_include_tire_service_0".equals(tag)) {
                        return new VehicleIncludeTireServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIREINSPECTION: {
                    if ("layout/vehicle_include_tire_inspection_0".equals(tag)) {
                        return new VehicleIncludeTireInspectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_inspection is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDETIRERESERVE: {
                    if ("layout/vehicle_include_tire_reserve_0".equals(tag)) {
                        return new VehicleIncludeTireReserveBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_tire_reserve is invalid. Received: " + tag);
                }
                // The layout vehicle_item_recycle_inspect_remind builds
                // ItemInspectRemindBindingImpl. The class name drops vehicle and recycle, so it
                // can be found only through this case or its import.
                case  LAYOUT_VEHICLEITEMRECYCLEINSPECTREMIND: {
                    if ("layout/vehicle_item_recycle_inspect_remind_0".equals(tag)) {
                        return new ItemInspectRemindBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_item_recycle_inspect_remind is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_index_service (130) builds ItemIndexServiceBindingImpl.
                // vehicle_recycle_item_index_service_item (120) builds
                // VehicleRecycleItemIndexServiceItemBindingImpl. The two class names follow
                // different patterns even though the layout names differ only by _item.
                case  LAYOUT_VEHICLERECYCLEITEMINDEXSERVICE: {
                    if ("layout/vehicle_recycle_item_index_service_0".equals(tag)) {
                        return new ItemIndexServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_index_service is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_tire_info builds ItemTireInfoBindingImpl, and
                // vehicle_include_tire_info (124) builds VehicleIncludeTireInfoBindingImpl. The
                // tags differ in their prefix, so neither case accepts the other's view.
                case  LAYOUT_VEHICLERECYCLEITEMTIREINFO: {
                    if ("layout/vehicle_recycle_item_tire_info_0".equals(tag)) {
                        return new ItemTireInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_tire_info is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_tire_service builds ItemTireServiceBindingImpl, and
                // vehicle_include_tire_service (126) builds its own include binding. The layoutId
                // passed alone picks which of the two is checked.
                case  LAYOUT_VEHICLERECYCLEITEMTIRESERVICE: {
                    if ("layout/vehicle_recycle_item_tire_service_0".equals(tag)) {
                        return new ItemTireServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_tire_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEACTIVITYINDEXWASH: {
                    if ("layout/vehicle_activity_index_wash_0".equals(tag)) {
                        return new VehicleActivityIndexWashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_index_wash is invalid. Received: " + tag);
                }
                // Trace: R.layout.vehicle_include_wash_title gives 134, and a root tagged
                // layout/vehicle_include_wash_title_0 yields VehicleIncludeWashTitleBindingImpl.
                case  LAYOUT_VEHICLEINCLUDEWASHTITLE: {
                    if ("layout/vehicle_include_wash_title_0".equals(tag)) {
                        return new VehicleIncludeWashTitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_wash_title is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEWASHRATIO: {
                    if ("layout/vehicle_include_wash_ratio_0".equals(tag)) {
                        return new VehicleIncludeWashRatioBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_wash_ratio is invalid. Received: " + tag);
                }
                // vehicle_include_last_order (136) is named without wash_ but is numbered among
                // the wash includes. Its tag is layout/vehicle_include_last_order_0, with no wash
                // in it.
                case  LAYOUT_VEHICLEINCLUDELASTORDER: {
                    if ("layout/vehicle_include_last_order_0".equals(tag)) {
                        return new VehicleIncludeLastOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_last_order is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDEWASHSERVICE: {
                    if ("layout/vehicle_include_wash_service_0".equals(tag)) {
                        return new VehicleIncludeWashServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_wash_service is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_encore builds ItemEncoreBindingImpl, whose name drops the
                // vehicle_recycle_ part of the layout name.
                case  LAYOUT_VEHICLERECYCLEITEMENCORE: {
                    if ("layout/vehicle_recycle_item_encore_0".equals(tag)) {
                        return new ItemEncoreBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_encore is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_wash_service (139) and
                // vehicle_recycle_item_wash_service_item (140) are adjacent ids with separate
                // binding classes. A tag ending wash_service_item_0 passed with id 139 throws
                // here.
                case  LAYOUT_VEHICLERECYCLEITEMWASHSERVICE: {
                    if ("layout/vehicle_recycle_item_wash_service_0".equals(tag)) {
                        return new VehicleRecycleItemWashServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_wash_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLERECYCLEITEMWASHSERVICEITEM: {
                    if ("layout/vehicle_recycle_item_wash_service_item_0".equals(tag)) {
                        return new VehicleRecycleItemWashServiceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_wash_service_item is invalid. Received: " + tag);
                }
                // Trace: R.layout.vehicle_activity_index_cosmetic gives 141, and a root tagged
                // layout/vehicle_activity_index_cosmetic_0 yields
                // VehicleActivityIndexCosmeticBindingImpl.
                case  LAYOUT_VEHICLEACTIVITYINDEXCOSMETIC: {
                    if ("layout/vehicle_activity_index_cosmetic_0".equals(tag)) {
                        return new VehicleActivityIndexCosmeticBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_activity_index_cosmetic is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECOSMETICENCORE: {
                    if ("layout/vehicle_include_cosmetic_encore_0".equals(tag)) {
                        return new VehicleIncludeCosmeticEncoreBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_encore is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECOSMETICCATEGORY: {
                    if ("layout/vehicle_include_cosmetic_category_0".equals(tag)) {
                        return new VehicleIncludeCosmeticCategoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_category is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECOSMETICALLSERVICE: {
                    if ("layout/vehicle_include_cosmetic_all_service_0".equals(tag)) {
                        return new VehicleIncludeCosmeticAllServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_all_service is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECOSMETICINSPECTION: {
                    if ("layout/vehicle_include_cosmetic_inspection_0".equals(tag)) {
                        return new VehicleIncludeCosmeticInspectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_inspection is invalid. Received: " + tag);
                }
                // The layout is vehicle_recycle_item_cosmetic_pic, but the class is
                // VehicleCosmeticPicItemBindingImpl, with Item moved to the end of the name.
                // Update the import and this call together if either is renamed.
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICPIC: {
                    if ("layout/vehicle_recycle_item_cosmetic_pic_0".equals(tag)) {
                        return new VehicleCosmeticPicItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_pic is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_cosmetic_conclusion builds
                // VehicleCosmeticConclusionBindingImpl, whose name leaves out RecycleItem.
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICCONCLUSION: {
                    if ("layout/vehicle_recycle_item_cosmetic_conclusion_0".equals(tag)) {
                        return new VehicleCosmeticConclusionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_conclusion is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_cosmetic is a prefix of the names for 65 to 67 and 146 to
                // 149. Only the exact tag layout/vehicle_recycle_item_cosmetic_0 passes, and it
                // builds ItemCosmeticBindingImpl.
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETIC: {
                    if ("layout/vehicle_recycle_item_cosmetic_0".equals(tag)) {
                        return new ItemCosmeticBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic is invalid. Received: " + tag);
                }
                // vehicle_recycle_item_cosmetic_recommend_service builds
                // VehicleCosmeticRecommendServiceBindingImpl, another class whose name leaves out
                // RecycleItem.
                case  LAYOUT_VEHICLERECYCLEITEMCOSMETICRECOMMENDSERVICE: {
                    if ("layout/vehicle_recycle_item_cosmetic_recommend_service_0".equals(tag)) {
                        return new VehicleCosmeticRecommendServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_recycle_item_cosmetic_recommend_service is invalid. Received: " + tag);
                }
                // The three cosmetic price includes, 150 to 152, are checked one by one like the
                // other layouts. A view of vehicle_include_cosmetic_member_price passed with the
                // id of vehicle_include_cosmetic_price throws here.
                case  LAYOUT_VEHICLEINCLUDECOSMETICPRICE: {
                    if ("layout/vehicle_include_cosmetic_price_0".equals(tag)) {
                        return new VehicleIncludeCosmeticPriceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_price is invalid. Received: " + tag);
                }
                case  LAYOUT_VEHICLEINCLUDECOSMETICMEMBERPRICE: {
                    if ("layout/vehicle_include_cosmetic_member_price_0".equals(tag)) {
                        return new VehicleIncludeCosmeticMemberPriceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_member_price is invalid. Received: " + tag);
                }
                // This is the last case. Like every case above it, it ends in return or throw, so
                // no case needs a break and none falls through into the next.
                case  LAYOUT_VEHICLEINCLUDECOSMETICNORMALPRICE: {
                    if ("layout/vehicle_include_cosmetic_normal_price_0".equals(tag)) {
                        return new VehicleIncludeCosmeticNormalPriceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for vehicle_include_cosmetic_normal_price is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layoutId whose local id is 0, meaning idsByResource has no entry for
        // it. Returning null rather than throwing lets a caller tell an unknown layout apart from
        // a bad tag, which throws.
        return null;
    }

    /**
     * Variant for a layout inflated into several root views. It returns null for a null or empty
     * array. For a known layout it only checks that views[0] has a tag and then returns null too.
     * No layout here builds a binding from several roots, so every path ends in null unless that
     * first tag is missing.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The null and length checks come before views[0] is read, so neither a null array nor an
        // empty one can cause a NullPointerException or an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view overload. An unknown layout gives 0 and
        // goes straight to return null without any tag being read.
        int localizedLayoutId = idsByResource.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the tags of views[1] onward are never read.
            final Object tag = views[0].getTag();
            // For a known layout the outcome depends only on whether views[0] has a tag: a missing
            // tag throws, and any tag, right or wrong, leads to null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps a tag string back to its R.layout value through InnerLayoutIdLookup.sKeys, returning 0
     * for null and for any tag not in the table. Example: layout/vehicle_activity_tag_0 returns
     * R.layout.vehicle_activity_tag. Passing that id to getDataBinder with a view carrying the
     * same tag builds VehicleActivityTagBindingImpl.
     */
    @Override
    public int getLayoutId(String tag) {
        // Checking for null first also leaves InnerLayoutIdLookup untouched, so a null tag never
        // triggers the loading of that class and its static block.
        if (tag == null) {
            return 0;
        }
        // Reading sKeys is the first use of InnerLayoutIdLookup, so its static block fills the map
        // on the first call with a non-null tag rather than when DataBinderMapperImpl loads. Later
        // calls reuse the filled map.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get returns a boxed Integer, which is null for an unknown key. The explicit test
        // is needed because unboxing null would throw NullPointerException. 0 works as the
        // not-found value because a real resource id is never 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps layout tags to their layout resource ids.
    public static class InnerLayoutIdLookup {
        /**
         * The keys are exactly the strings the cases in getDataBinder compare against. If a key
         * were spelled differently from its case string, getLayoutId would return 0 for the real
         * tag. Lookups are case-sensitive, so a tag differing only in letter case finds nothing.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(102);

        static {
            // Each key is the folder layout, a slash, the layout name and _0. Each value is the
            // same R.layout constant used as a key in idsByResource, so the two tables meet at the
            // resource id.
            sKeys.put("layout/vehicle_activity_add_appointment_0", R.layout.vehicle_activity_add_appointment);
            sKeys.put("layout/vehicle_activity_add_third_party_consumption_record_0", R.layout.vehicle_activity_add_third_party_consumption_record);
            sKeys.put("layout/vehicle_activity_add_vehicle_entry_record_0", R.layout.vehicle_activity_add_vehicle_entry_record);
            sKeys.put("layout/vehicle_activity_appointment_0", R.layout.vehicle_activity_appointment);
            // Trace: the tag layout/vehicle_activity_all_inspection_report_0 returns
            // R.layout.vehicle_activity_all_inspection_report. idsByResource turns that id into
            // 103, and case 103 accepts the same tag.
            sKeys.put("layout/vehicle_activity_all_inspection_report_0", R.layout.vehicle_activity_all_inspection_report);
            sKeys.put("layout/vehicle_recycle_item_index_service_item_0", R.layout.vehicle_recycle_item_index_service_item);
            sKeys.put("layout/vehicle_include_index_quick_entry_0", R.layout.vehicle_include_index_quick_entry);
            sKeys.put("layout/vehicle_include_index_card_0", R.layout.vehicle_include_index_card);
            sKeys.put("layout/vehicle_include_index_info_0", R.layout.vehicle_include_index_info);
            sKeys.put("layout/vehicle_include_price_store_0", R.layout.vehicle_include_price_store);
            sKeys.put("layout/vehicle_include_price_fix_0", R.layout.vehicle_include_price_fix);
            sKeys.put("layout/vehicle_include_price_labor_0", R.layout.vehicle_include_price_labor);
            sKeys.put("layout/vehicle_include_price_compact_0", R.layout.vehicle_include_price_compact);
            sKeys.put("layout/vehicle_include_price_member_0", R.layout.vehicle_include_price_member);
            sKeys.put("layout/vehicle_activity_beauty_inspection_order_0", R.layout.vehicle_activity_beauty_inspection_order);
            sKeys.put("layout/vehicle_activity_blacklist_0", R.layout.vehicle_activity_blacklist);
            sKeys.put("layout/vehicle_activity_choose_tire_specifications_0", R.layout.vehicle_activity_choose_tire_specifications);
            sKeys.put("layout/vehicle_activity_edit_vehicle_group_0", R.layout.vehicle_activity_edit_vehicle_group);
            sKeys.put("layout/vehicle_activity_edit_vehicle_tag_0", R.layout.vehicle_activity_edit_vehicle_tag);
            // The key layout/vehicle_activity_index_0 gives R.layout.vehicle_activity_index. The
            // other index layouts have their own keys, such as
            // layout/vehicle_activity_tire_index_0, so getLayoutId never confuses them.
            sKeys.put("layout/vehicle_activity_index_0", R.layout.vehicle_activity_index);
            sKeys.put("layout/vehicle_activity_inspect_0", R.layout.vehicle_activity_inspect);
            sKeys.put("layout/vehicle_activity_inspect_info_0", R.layout.vehicle_activity_inspect_info);
            sKeys.put("layout/vehicle_activity_license_plates_0", R.layout.vehicle_activity_license_plates);
            sKeys.put("layout/vehicle_activity_recommend_order_0", R.layout.vehicle_activity_recommend_order);
            sKeys.put("layout/vehicle_activity_recycling_station_0", R.layout.vehicle_activity_recycling_station);
            sKeys.put("layout/vehicle_activity_scan_plate_no_vin_0", R.layout.vehicle_activity_scan_plate_no_vin);
            sKeys.put("layout/vehicle_activity_search_0", R.layout.vehicle_activity_search);
            sKeys.put("layout/vehicle_activity_tag_0", R.layout.vehicle_activity_tag);
            sKeys.put("layout/vehicle_activity_third_party_consumption_record_list_0", R.layout.vehicle_activity_third_party_consumption_record_list);
            sKeys.put("layout/vehicle_activity_tire_ai_detection_0", R.layout.vehicle_activity_tire_ai_detection);
            sKeys.put("layout/vehicle_activity_tire_inspect_0", R.layout.vehicle_activity_tire_inspect);
            sKeys.put("layout/vehicle_activity_tire_processing_service_0", R.layout.vehicle_activity_tire_processing_service);
            sKeys.put("layout/vehicle_activity_vehicle_added_detail_0", R.layout.vehicle_activity_vehicle_added_detail);
            sKeys.put("layout/vehicle_activity_vehicle_basis_info_0", R.layout.vehicle_activity_vehicle_basis_info);
            sKeys.put("layout/vehicle_activity_vehicle_beauty_inspection_0", R.layout.vehicle_activity_vehicle_beauty_inspection);
            sKeys.put("layout/vehicle_activity_vehicle_beauty_part_0", R.layout.vehicle_activity_vehicle_beauty_part);
            sKeys.put("layout/vehicle_activity_vehicle_detail_0", R.layout.vehicle_activity_vehicle_detail);
            sKeys.put("layout/vehicle_activity_vehicle_group_detail_0", R.layout.vehicle_activity_vehicle_group_detail);
            sKeys.put("layout/vehicle_activity_vehicle_operation_0", R.layout.vehicle_activity_vehicle_operation);
            sKeys.put("layout/vehicle_dialog_call_vehicle_driver_0", R.layout.vehicle_dialog_call_vehicle_driver);
            sKeys.put("layout/vehicle_dialog_choose_factor_0", R.layout.vehicle_dialog_choose_factor);
            sKeys.put("layout/vehicle_dialog_delete_vehicle_0", R.layout.vehicle_dialog_delete_vehicle);
            sKeys.put("layout/vehicle_dialog_edit_vehicle_group_0", R.layout.vehicle_dialog_edit_vehicle_group);
            sKeys.put("layout/vehicle_dialog_inspect_status_0", R.layout.vehicle_dialog_inspect_status);
            sKeys.put("layout/vehicle_dialog_tag_add_0", R.layout.vehicle_dialog_tag_add);
            sKeys.put("layout/vehicle_dialog_tire_inspect_status_0", R.layout.vehicle_dialog_tire_inspect_status);
            sKeys.put("layout/vehicle_dialog_update_vehicle_info_0", R.layout.vehicle_dialog_update_vehicle_info);
            sKeys.put("layout/vehicle_dialog_vehicle_brand_0", R.layout.vehicle_dialog_vehicle_brand);
            sKeys.put("layout/vehicle_dialog_vehicle_filter_0", R.layout.vehicle_dialog_vehicle_filter);
            sKeys.put("layout/vehicle_dialog_vehicle_operation_instruction_0", R.layout.vehicle_dialog_vehicle_operation_instruction);
            sKeys.put("layout/vehicle_dialog_vehicle_verify_0", R.layout.vehicle_dialog_vehicle_verify);
            sKeys.put("layout/vehicle_fragment_fine_inspection_0", R.layout.vehicle_fragment_fine_inspection);
            sKeys.put("layout/vehicle_fragment_inspection_setting_0", R.layout.vehicle_fragment_inspection_setting);
            sKeys.put("layout/vehicle_fragment_tire_ai_detection_setting_0", R.layout.vehicle_fragment_tire_ai_detection_setting);
            sKeys.put("layout/vehicle_fragment_vehicle_0", R.layout.vehicle_fragment_vehicle);
            sKeys.put("layout/vehicle_fragment_vehicle_beauty_inspection_order_0", R.layout.vehicle_fragment_vehicle_beauty_inspection_order);
            sKeys.put("layout/vehicle_fragment_vehicle_search_0", R.layout.vehicle_fragment_vehicle_search);
            sKeys.put("layout/vehicle_include_recovery_delete_0", R.layout.vehicle_include_recovery_delete);
            sKeys.put("layout/vehicle_include_title_layout_0", R.layout.vehicle_include_title_layout);
            sKeys.put("layout/vehicle_inspect_item_checkbox_0", R.layout.vehicle_inspect_item_checkbox);
            sKeys.put("layout/vehicle_inspect_item_edittext_0", R.layout.vehicle_inspect_item_edittext);
            sKeys.put("layout/vehicle_inspect_item_images_0", R.layout.vehicle_inspect_item_images);
            sKeys.put("layout/vehicle_inspect_item_multiple_choice_0", R.layout.vehicle_inspect_item_multiple_choice);
            sKeys.put("layout/vehicle_item_recycle_inspect_multiple_choice_0", R.layout.vehicle_item_recycle_inspect_multiple_choice);
            sKeys.put("layout/vehicle_item_recycle_index_top_tag_0", R.layout.vehicle_item_recycle_index_top_tag);
            sKeys.put("layout/vehicle_include_top_vehicle_info_0", R.layout.vehicle_include_top_vehicle_info);
            sKeys.put("layout/vehicle_include_car_header_0", R.layout.vehicle_include_car_header);
            sKeys.put("layout/vehicle_fragment_card_and_coupon_0", R.layout.vehicle_fragment_card_and_coupon);
            sKeys.put("layout/vehicle_item_recycle_index_top_label_0", R.layout.vehicle_item_recycle_index_top_label);
            // The key follows the layout name vehicle_recycle_item_choose_group, not the binding
            // class ItemChooseVehicleGroupBindingImpl, because tags are built from layout names.
            sKeys.put("layout/vehicle_recycle_item_choose_group_0", R.layout.vehicle_recycle_item_choose_group);
            sKeys.put("layout/vehicle_include_detail_actions_0", R.layout.vehicle_include_detail_actions);
            sKeys.put("layout/vehicle_dialog_choose_vehicle_group_0", R.layout.vehicle_dialog_choose_vehicle_group);
            sKeys.put("layout/vehicle_recycle_footer_vehicle_detail_0", R.layout.vehicle_recycle_footer_vehicle_detail);
            sKeys.put("layout/vehicle_recycle_header_vehicle_brand_0", R.layout.vehicle_recycle_header_vehicle_brand);
            sKeys.put("layout/vehicle_recycle_item_appointment_0", R.layout.vehicle_recycle_item_appointment);
            sKeys.put("layout/vehicle_recycle_item_call_vehicle_driver_0", R.layout.vehicle_recycle_item_call_vehicle_driver);
            sKeys.put("layout/vehicle_recycle_item_car_beauty_order_0", R.layout.vehicle_recycle_item_car_beauty_order);
            sKeys.put("layout/vehicle_recycle_item_category_group_0", R.layout.vehicle_recycle_item_category_group);
            sKeys.put("layout/vehicle_recycle_item_checkbox_0", R.layout.vehicle_recycle_item_checkbox);
            sKeys.put("layout/vehicle_recycle_item_checkbox_and_edittext_0", R.layout.vehicle_recycle_item_checkbox_and_edittext);
            sKeys.put("layout/vehicle_recycle_item_choose_model_0", R.layout.vehicle_recycle_item_choose_model);
            sKeys.put("layout/vehicle_recycle_item_choose_tire_project_0", R.layout.vehicle_recycle_item_choose_tire_project);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_detect_service_0", R.layout.vehicle_recycle_item_cosmetic_detect_service);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_problem_0", R.layout.vehicle_recycle_item_cosmetic_problem);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_related_service_0", R.layout.vehicle_recycle_item_cosmetic_related_service);
            sKeys.put("layout/vehicle_recycle_item_delete_vehicle_reason_0", R.layout.vehicle_recycle_item_delete_vehicle_reason);
            sKeys.put("layout/vehicle_recycle_item_edit_vehicle_group_0", R.layout.vehicle_recycle_item_edit_vehicle_group);
            sKeys.put("layout/vehicle_recycle_item_edit_vehicle_tag_0", R.layout.vehicle_recycle_item_edit_vehicle_tag);
            sKeys.put("layout/vehicle_recycle_item_edittext_0", R.layout.vehicle_recycle_item_edittext);
            sKeys.put("layout/vehicle_recycle_item_enter_record_0", R.layout.vehicle_recycle_item_enter_record);
            sKeys.put("layout/vehicle_recycle_item_group_tag_0", R.layout.vehicle_recycle_item_group_tag);
            sKeys.put("layout/vehicle_recycle_item_images_0", R.layout.vehicle_recycle_item_images);
            sKeys.put("layout/vehicle_recycle_item_improve_title_0", R.layout.vehicle_recycle_item_improve_title);
            sKeys.put("layout/vehicle_recycle_item_inspect_image_item_0", R.layout.vehicle_recycle_item_inspect_image_item);
            sKeys.put("layout/vehicle_recycle_item_inspect_info_0", R.layout.vehicle_recycle_item_inspect_info);
            sKeys.put("layout/vehicle_recycle_item_inspect_text_0", R.layout.vehicle_recycle_item_inspect_text);
            sKeys.put("layout/vehicle_recycle_item_inspection_report_0", R.layout.vehicle_recycle_item_inspection_report);
            sKeys.put("layout/vehicle_recycle_item_inspection_service_0", R.layout.vehicle_recycle_item_inspection_service);
            sKeys.put("layout/vehicle_recycle_item_library_tag_0", R.layout.vehicle_recycle_item_library_tag);
            sKeys.put("layout/vehicle_recycle_item_pending_inspect_0", R.layout.vehicle_recycle_item_pending_inspect);
            sKeys.put("layout/vehicle_recycle_item_rfm_group_0", R.layout.vehicle_recycle_item_rfm_group);
            sKeys.put("layout/vehicle_recycle_item_rich_text_0", R.layout.vehicle_recycle_item_rich_text);
            sKeys.put("layout/vehicle_recycle_item_search_vehicle_0", R.layout.vehicle_recycle_item_search_vehicle);
            sKeys.put("layout/vehicle_recycle_item_selected_vehicle_brand_0", R.layout.vehicle_recycle_item_selected_vehicle_brand);
            sKeys.put("layout/vehicle_recycle_item_symptom_0", R.layout.vehicle_recycle_item_symptom);
            sKeys.put("layout/vehicle_recycle_item_tag_0", R.layout.vehicle_recycle_item_tag);
            sKeys.put("layout/vehicle_recycle_item_tag_type_0", R.layout.vehicle_recycle_item_tag_type);
            sKeys.put("layout/vehicle_recycle_item_third_party_consumption_record_0", R.layout.vehicle_recycle_item_third_party_consumption_record);
            sKeys.put("layout/vehicle_recycle_item_tire_inspect_0", R.layout.vehicle_recycle_item_tire_inspect);
            sKeys.put("layout/vehicle_recycle_item_vehicle_0", R.layout.vehicle_recycle_item_vehicle);
            sKeys.put("layout/vehicle_recycle_item_vehicle_beauty_0", R.layout.vehicle_recycle_item_vehicle_beauty);
            sKeys.put("layout/vehicle_recycle_item_vehicle_blacklist_0", R.layout.vehicle_recycle_item_vehicle_blacklist);
            sKeys.put("layout/vehicle_recycle_item_vehicle_brand_0", R.layout.vehicle_recycle_item_vehicle_brand);
            sKeys.put("layout/vehicle_recycle_item_vehicle_brand_initial_0", R.layout.vehicle_recycle_item_vehicle_brand_initial);
            sKeys.put("layout/vehicle_recycle_item_vehicle_detail_0", R.layout.vehicle_recycle_item_vehicle_detail);
            sKeys.put("layout/vehicle_recycle_item_vehicle_detail_div_0", R.layout.vehicle_recycle_item_vehicle_detail_div);
            sKeys.put("layout/vehicle_recycle_item_vehicle_filter_0", R.layout.vehicle_recycle_item_vehicle_filter);
            sKeys.put("layout/vehicle_recycle_item_vehicle_group_0", R.layout.vehicle_recycle_item_vehicle_group);
            sKeys.put("layout/vehicle_recycle_item_vehicle_recycling_0", R.layout.vehicle_recycle_item_vehicle_recycling);
            sKeys.put("layout/vehicle_recycle_item_vehicle_time_0", R.layout.vehicle_recycle_item_vehicle_time);
            // layout/vehicle_activity_tire_index_0 gives the resource whose case builds
            // TireIndexBindingImpl. To find the tag for a binding class whose name differs from
            // its layout, go through the switch in getDataBinder, not through this map.
            sKeys.put("layout/vehicle_activity_tire_index_0", R.layout.vehicle_activity_tire_index);
            sKeys.put("layout/vehicle_include_tire_index_header_0", R.layout.vehicle_include_tire_index_header);
            sKeys.put("layout/vehicle_include_tire_vehicle_info_0", R.layout.vehicle_include_tire_vehicle_info);
            sKeys.put("layout/vehicle_include_tire_info_0", R.layout.vehicle_include_tire_info);
            sKeys.put("layout/vehicle_include_tire_remind_0", R.layout.vehicle_include_tire_remind);
            sKeys.put("layout/vehicle_include_tire_service_0", R.layout.vehicle_include_tire_service);
            sKeys.put("layout/vehicle_include_tire_inspection_0", R.layout.vehicle_include_tire_inspection);
            sKeys.put("layout/vehicle_include_tire_reserve_0", R.layout.vehicle_include_tire_reserve);
            sKeys.put("layout/vehicle_item_recycle_inspect_remind_0", R.layout.vehicle_item_recycle_inspect_remind);
            // layout/vehicle_recycle_item_index_service_0 and
            // layout/vehicle_recycle_item_index_service_item_0 are distinct keys. HashMap compares
            // whole strings, so one key being a prefix of the other does not matter.
            sKeys.put("layout/vehicle_recycle_item_index_service_0", R.layout.vehicle_recycle_item_index_service);
            sKeys.put("layout/vehicle_recycle_item_tire_info_0", R.layout.vehicle_recycle_item_tire_info);
            sKeys.put("layout/vehicle_recycle_item_tire_service_0", R.layout.vehicle_recycle_item_tire_service);
            sKeys.put("layout/vehicle_activity_index_wash_0", R.layout.vehicle_activity_index_wash);
            sKeys.put("layout/vehicle_include_wash_title_0", R.layout.vehicle_include_wash_title);
            sKeys.put("layout/vehicle_include_wash_ratio_0", R.layout.vehicle_include_wash_ratio);
            sKeys.put("layout/vehicle_include_last_order_0", R.layout.vehicle_include_last_order);
            sKeys.put("layout/vehicle_include_wash_service_0", R.layout.vehicle_include_wash_service);
            sKeys.put("layout/vehicle_recycle_item_encore_0", R.layout.vehicle_recycle_item_encore);
            sKeys.put("layout/vehicle_recycle_item_wash_service_0", R.layout.vehicle_recycle_item_wash_service);
            sKeys.put("layout/vehicle_recycle_item_wash_service_item_0", R.layout.vehicle_recycle_item_wash_service_item);
            sKeys.put("layout/vehicle_activity_index_cosmetic_0", R.layout.vehicle_activity_index_cosmetic);
            sKeys.put("layout/vehicle_include_cosmetic_encore_0", R.layout.vehicle_include_cosmetic_encore);
            sKeys.put("layout/vehicle_include_cosmetic_category_0", R.layout.vehicle_include_cosmetic_category);
            sKeys.put("layout/vehicle_include_cosmetic_all_service_0", R.layout.vehicle_include_cosmetic_all_service);
            sKeys.put("layout/vehicle_include_cosmetic_inspection_0", R.layout.vehicle_include_cosmetic_inspection);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_pic_0", R.layout.vehicle_recycle_item_cosmetic_pic);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_conclusion_0", R.layout.vehicle_recycle_item_cosmetic_conclusion);
            // layout/vehicle_recycle_item_cosmetic_0 gives only
            // R.layout.vehicle_recycle_item_cosmetic. Longer tags that start with the same text,
            // such as layout/vehicle_recycle_item_cosmetic_pic_0, have their own entries.
            sKeys.put("layout/vehicle_recycle_item_cosmetic_0", R.layout.vehicle_recycle_item_cosmetic);
            sKeys.put("layout/vehicle_recycle_item_cosmetic_recommend_service_0", R.layout.vehicle_recycle_item_cosmetic_recommend_service);
            sKeys.put("layout/vehicle_include_cosmetic_price_0", R.layout.vehicle_include_cosmetic_price);
            sKeys.put("layout/vehicle_include_cosmetic_member_price_0", R.layout.vehicle_include_cosmetic_member_price);
            // There are 152 keys in all, one for each idsByResource entry. A put with an existing
            // key replaces its value without any error, so a duplicated line would go unnoticed,
            // while a missing line shows up as getLayoutId returning 0 for that tag.
            sKeys.put("layout/vehicle_include_cosmetic_normal_price_0", R.layout.vehicle_include_cosmetic_normal_price);
        }
    }
}
