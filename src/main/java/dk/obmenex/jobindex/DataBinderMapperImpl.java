/*
 * Builds data-binding objects for this app's layouts. Given an inflated root view and an R.layout
 * id, getDataBinder turns the resource id into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * reads the root view's tag, and constructs the binding class whose tag string matches.
 * getLayoutId works in the other direction, from a tag string to an R.layout id through
 * InnerLayoutIdLookup. convertBrIdToString turns a numeric binding-variable id into its name
 * through InnerBrLookup. The three tables are static, filled once during class initialization and
 * only read afterwards, so every instance answers the same way. collectDependencies names one
 * further mapper, from the data-binding library's baseAdapters package, as a dependency.
 */
package dk.obmenex.jobindex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.databinding.ActivityAddisplayBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityAppetizerBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityAuthBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityCompanyProfileBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityDesignSystemBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityPasswordBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityPolicyHtmlwebViewBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityQuickApplyCreatedPopupBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityQuickApplyEditBindingImpl;
import dk.obmenex.jobindex.databinding.ActivityUrlWebviewActivityBindingImpl;
import dk.obmenex.jobindex.databinding.AppetizerButtonsBindingImpl;
import dk.obmenex.jobindex.databinding.CvContactConfirmShareInformationBindingImpl;
import dk.obmenex.jobindex.databinding.DialogCvContactThreadBindingImpl;
import dk.obmenex.jobindex.databinding.DialogLoginBindingImpl;
import dk.obmenex.jobindex.databinding.DialogMyjobBindingImpl;
import dk.obmenex.jobindex.databinding.DialogSelectgeoareaBindingImpl;
import dk.obmenex.jobindex.databinding.ExpandableCategoryEntryBindingImpl;
import dk.obmenex.jobindex.databinding.ExpandableCategoryGroupBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentCvContactDrawerContainerBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentCvContactJobAdBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentCvContactThreadContainerBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentCvContactThreadItemBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentMyjobsBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentMyjobsFilterBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentMyjobsListBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentSavedSearchesBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentSearchAppetizerBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentSearchBindingImpl;
import dk.obmenex.jobindex.databinding.FragmentSearchOptionsBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemMyjobAddressBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemMyjobBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSavedSearchBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSearchResultHeaderBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSearchResultItemBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSelectCompanyBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSelectCompanySelectedBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSelectGeoAreaBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSelectGeoAreaSelectedBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemShowMoreBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSuggestionBindingImpl;
import dk.obmenex.jobindex.databinding.ListItemSuggestionSavedSearchBindingImpl;
import dk.obmenex.jobindex.databinding.ListSectionGeoBindingImpl;
import dk.obmenex.jobindex.databinding.MenuDrawerHeaderBindingImpl;
import dk.obmenex.jobindex.databinding.MyjobFiltersBindingImpl;
import dk.obmenex.jobindex.databinding.MyjobItemRatingsBindingImpl;
import dk.obmenex.jobindex.databinding.PartialSearchOptionsRadiusBindingImpl;
import dk.obmenex.jobindex.databinding.PartialSearchOptionsRadiusBindingW700dpImpl;
import dk.obmenex.jobindex.databinding.SearchResultItemRatingsBindingImpl;
import dk.obmenex.jobindex.databinding.SearchResultItemTravelTimeBindingImpl;
import dk.obmenex.jobindex.databinding.SplashscreenBindingImpl;
import dk.obmenex.jobindex.databinding.ViewConnectionErrorBindingImpl;
import dk.obmenex.jobindex.databinding.ViewLoginRequiredBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, and every method reads only the static tables below, so separate
 * instances of this mapper behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 51 with no gaps. They start at 1 because SparseIntArray.get returns 0
   * for a missing key, so 0 must never be a real id.
   */
  private static final int LAYOUT_ACTIVITYADDISPLAY = 1;

  private static final int LAYOUT_ACTIVITYAPPETIZER = 2;

  private static final int LAYOUT_ACTIVITYAUTH = 3;

  private static final int LAYOUT_ACTIVITYCOMPANYPROFILE = 4;

  private static final int LAYOUT_ACTIVITYDESIGNSYSTEM = 5;

  private static final int LAYOUT_ACTIVITYPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYPOLICYHTMLWEBVIEW = 7;

  private static final int LAYOUT_ACTIVITYQUICKAPPLYCREATEDPOPUP = 8;

  private static final int LAYOUT_ACTIVITYQUICKAPPLYEDIT = 9;

  private static final int LAYOUT_ACTIVITYURLWEBVIEWACTIVITY = 10;

  private static final int LAYOUT_APPETIZERBUTTONS = 11;

  private static final int LAYOUT_CVCONTACTCONFIRMSHAREINFORMATION = 12;

  private static final int LAYOUT_DIALOGCVCONTACTTHREAD = 13;

  private static final int LAYOUT_DIALOGLOGIN = 14;

  private static final int LAYOUT_DIALOGSELECTGEOAREA = 15;

  private static final int LAYOUT_EXPANDABLECATEGORYENTRY = 16;

  private static final int LAYOUT_EXPANDABLECATEGORYGROUP = 17;

  private static final int LAYOUT_FRAGMENTCVCONTACTDRAWERCONTAINER = 18;

  private static final int LAYOUT_FRAGMENTCVCONTACTJOBAD = 19;

  private static final int LAYOUT_FRAGMENTCVCONTACTTHREADCONTAINER = 20;

  private static final int LAYOUT_FRAGMENTCVCONTACTTHREADITEM = 21;

  private static final int LAYOUT_FRAGMENTMYJOBS = 22;

  private static final int LAYOUT_FRAGMENTMYJOBSFILTER = 23;

  private static final int LAYOUT_FRAGMENTMYJOBSLIST = 24;

  private static final int LAYOUT_FRAGMENTSAVEDSEARCHES = 25;

  private static final int LAYOUT_FRAGMENTSEARCH = 26;

  private static final int LAYOUT_FRAGMENTSEARCHAPPETIZER = 27;

  private static final int LAYOUT_FRAGMENTSEARCHOPTIONS = 28;

  /**
   * Ids 29 and 30 follow the alphabetical order of their layout names, as ids 1 to 49 do. Only two
   * things matter to the lookup: each value is unique, and each is above 0.
   */
  private static final int LAYOUT_LISTITEMMYJOB = 29;

  private static final int LAYOUT_LISTITEMMYJOBADDRESS = 30;

  private static final int LAYOUT_LISTITEMSAVEDSEARCH = 31;

  private static final int LAYOUT_LISTITEMSEARCHRESULTHEADER = 32;

  private static final int LAYOUT_LISTITEMSEARCHRESULTITEM = 33;

  private static final int LAYOUT_LISTITEMSELECTCOMPANY = 34;

  private static final int LAYOUT_LISTITEMSELECTCOMPANYSELECTED = 35;

  private static final int LAYOUT_LISTITEMSELECTGEOAREA = 36;

  private static final int LAYOUT_LISTITEMSELECTGEOAREASELECTED = 37;

  private static final int LAYOUT_LISTITEMSHOWMORE = 38;

  private static final int LAYOUT_LISTITEMSUGGESTION = 39;

  private static final int LAYOUT_LISTITEMSUGGESTIONSAVEDSEARCH = 40;

  private static final int LAYOUT_LISTSECTIONGEO = 41;

  private static final int LAYOUT_MENUDRAWERHEADER = 42;

  private static final int LAYOUT_MYJOBITEMRATINGS = 43;

  /**
   * One local id serves both the default and the w700dp folder variant of
   * partial_search_options_radius. getDataBinder tells the two apart by the view's tag, not by
   * this id.
   */
  private static final int LAYOUT_PARTIALSEARCHOPTIONSRADIUS = 44;

  private static final int LAYOUT_SEARCHRESULTITEMRATINGS = 45;

  private static final int LAYOUT_SEARCHRESULTITEMTRAVELTIME = 46;

  private static final int LAYOUT_SPLASHSCREEN = 47;

  private static final int LAYOUT_VIEWCONNECTIONERROR = 48;

  private static final int LAYOUT_VIEWLOGINREQUIRED = 49;

  /**
   * dialog_myjob and myjob_filters take 50 and 51, out of alphabetical order. A new layout needs
   * the next unused number, a matching put below and a matching switch case. Without them,
   * getDataBinder returns null for that layout.
   */
  private static final int LAYOUT_DIALOGMYJOB = 50;

  private static final int LAYOUT_MYJOBFILTERS = 51;

  /**
   * The initial capacity of 51 equals the number of layouts put below. If layouts are added, the
   * array still grows, but this count stops matching.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // put calls does not affect lookups. Putting the same R.layout id twice would keep only the
    // later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addisplay, LAYOUT_ACTIVITYADDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appetizer, LAYOUT_ACTIVITYAPPETIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_profile, LAYOUT_ACTIVITYCOMPANYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_design_system, LAYOUT_ACTIVITYDESIGNSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_policy_htmlweb_view, LAYOUT_ACTIVITYPOLICYHTMLWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_apply_created_popup, LAYOUT_ACTIVITYQUICKAPPLYCREATEDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_apply_edit, LAYOUT_ACTIVITYQUICKAPPLYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_url_webview_activity, LAYOUT_ACTIVITYURLWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appetizer_buttons, LAYOUT_APPETIZERBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cv_contact_confirm_share_information, LAYOUT_CVCONTACTCONFIRMSHAREINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cv_contact_thread, LAYOUT_DIALOGCVCONTACTTHREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selectgeoarea, LAYOUT_DIALOGSELECTGEOAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_category_entry, LAYOUT_EXPANDABLECATEGORYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_category_group, LAYOUT_EXPANDABLECATEGORYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cv_contact_drawer_container, LAYOUT_FRAGMENTCVCONTACTDRAWERCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cv_contact_job_ad, LAYOUT_FRAGMENTCVCONTACTJOBAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cv_contact_thread_container, LAYOUT_FRAGMENTCVCONTACTTHREADCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cv_contact_thread_item, LAYOUT_FRAGMENTCVCONTACTTHREADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myjobs, LAYOUT_FRAGMENTMYJOBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myjobs_filter, LAYOUT_FRAGMENTMYJOBSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myjobs_list, LAYOUT_FRAGMENTMYJOBSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_searches, LAYOUT_FRAGMENTSAVEDSEARCHES);
    // For example, R.layout.fragment_search is stored here with local id 26, which the switch in
    // getDataBinder later dispatches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_appetizer, LAYOUT_FRAGMENTSEARCHAPPETIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_options, LAYOUT_FRAGMENTSEARCHOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_myjob, LAYOUT_LISTITEMMYJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_myjob_address, LAYOUT_LISTITEMMYJOBADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_saved_search, LAYOUT_LISTITEMSAVEDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_result_header, LAYOUT_LISTITEMSEARCHRESULTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_result_item, LAYOUT_LISTITEMSEARCHRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_select_company, LAYOUT_LISTITEMSELECTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_select_company_selected, LAYOUT_LISTITEMSELECTCOMPANYSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_select_geo_area, LAYOUT_LISTITEMSELECTGEOAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_select_geo_area_selected, LAYOUT_LISTITEMSELECTGEOAREASELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_show_more, LAYOUT_LISTITEMSHOWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_suggestion, LAYOUT_LISTITEMSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_suggestion_saved_search, LAYOUT_LISTITEMSUGGESTIONSAVEDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_geo, LAYOUT_LISTSECTIONGEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_drawer_header, LAYOUT_MENUDRAWERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.myjob_item_ratings, LAYOUT_MYJOBITEMRATINGS);
    // This layout has only one put although it has two resource folders, because both folder
    // variants share a single R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partial_search_options_radius, LAYOUT_PARTIALSEARCHOPTIONSRADIUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_item_ratings, LAYOUT_SEARCHRESULTITEMRATINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_item_travel_time, LAYOUT_SEARCHRESULTITEMTRAVELTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splashscreen, LAYOUT_SPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_connection_error, LAYOUT_VIEWCONNECTIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_required, LAYOUT_VIEWLOGINREQUIRED);
    // These last two entries sit outside alphabetical order, matching their local ids 50 and 51.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_myjob, LAYOUT_DIALOGMYJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.myjob_filters, LAYOUT_MYJOBFILTERS);
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of the 51 ids
   * in INTERNAL_LAYOUT_ID_LOOKUP. Example: R.layout.fragment_search gives local id 26. A root
   * tagged "layout/fragment_search_0" then yields a new FragmentSearchBindingImpl, while a tag
   * such as "layout/fragment_search_1" throws IllegalArgumentException naming that tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id reads back as 0, which fails the test below and reaches return null
    // without touching the view. A view with no tag is therefore an error only for layouts this
    // class knows.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this class.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, which keeps it apart from a present but
        // unexpected tag; the cases below report that with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact strings listed for that layout in
      // InnerLayoutIdLookup. If the two tables drifted apart, getLayoutId could return an id whose
      // tag this switch then rejects.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDISPLAY: {
          // Calling equals on the literal works for any tag object. A tag that is not a String, or
          // a String with a different folder prefix or suffix, fails the match and reaches the
          // throw below.
          if ("layout/activity_addisplay_0".equals(tag)) {
            return new ActivityAddisplayBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch shows exactly which tag string
          // the view carried.
          throw new IllegalArgumentException("The tag for activity_addisplay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPETIZER: {
          if ("layout/activity_appetizer_0".equals(tag)) {
            return new ActivityAppetizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appetizer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTH: {
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYPROFILE: {
          if ("layout/activity_company_profile_0".equals(tag)) {
            return new ActivityCompanyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDESIGNSYSTEM: {
          if ("layout/activity_design_system_0".equals(tag)) {
            return new ActivityDesignSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_design_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORD: {
          if ("layout/activity_password_0".equals(tag)) {
            return new ActivityPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLICYHTMLWEBVIEW: {
          // The tag keeps the resource name as written, while the class name only changes its case
          // and drops underscores. Renaming this layout means updating the tag literal, the lookup
          // put and this case together.
          if ("layout/activity_policy_htmlweb_view_0".equals(tag)) {
            return new ActivityPolicyHtmlwebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_policy_htmlweb_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKAPPLYCREATEDPOPUP: {
          if ("layout/activity_quick_apply_created_popup_0".equals(tag)) {
            return new ActivityQuickApplyCreatedPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_apply_created_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKAPPLYEDIT: {
          if ("layout/activity_quick_apply_edit_0".equals(tag)) {
            return new ActivityQuickApplyEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_apply_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYURLWEBVIEWACTIVITY: {
          if ("layout/activity_url_webview_activity_0".equals(tag)) {
            return new ActivityUrlWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_url_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_APPETIZERBUTTONS: {
          if ("layout/appetizer_buttons_0".equals(tag)) {
            return new AppetizerButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appetizer_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_CVCONTACTCONFIRMSHAREINFORMATION: {
          if ("layout/cv_contact_confirm_share_information_0".equals(tag)) {
            return new CvContactConfirmShareInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cv_contact_confirm_share_information is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCVCONTACTTHREAD: {
          if ("layout/dialog_cv_contact_thread_0".equals(tag)) {
            return new DialogCvContactThreadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cv_contact_thread is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTGEOAREA: {
          if ("layout/dialog_selectgeoarea_0".equals(tag)) {
            return new DialogSelectgeoareaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_selectgeoarea is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLECATEGORYENTRY: {
          if ("layout/expandable_category_entry_0".equals(tag)) {
            return new ExpandableCategoryEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_category_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLECATEGORYGROUP: {
          if ("layout/expandable_category_group_0".equals(tag)) {
            return new ExpandableCategoryGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_category_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCVCONTACTDRAWERCONTAINER: {
          if ("layout/fragment_cv_contact_drawer_container_0".equals(tag)) {
            return new FragmentCvContactDrawerContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cv_contact_drawer_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCVCONTACTJOBAD: {
          if ("layout/fragment_cv_contact_job_ad_0".equals(tag)) {
            return new FragmentCvContactJobAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cv_contact_job_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCVCONTACTTHREADCONTAINER: {
          if ("layout/fragment_cv_contact_thread_container_0".equals(tag)) {
            return new FragmentCvContactThreadContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cv_contact_thread_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCVCONTACTTHREADITEM: {
          if ("layout/fragment_cv_contact_thread_item_0".equals(tag)) {
            return new FragmentCvContactThreadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cv_contact_thread_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYJOBS: {
          if ("layout/fragment_myjobs_0".equals(tag)) {
            return new FragmentMyjobsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myjobs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYJOBSFILTER: {
          if ("layout/fragment_myjobs_filter_0".equals(tag)) {
            return new FragmentMyjobsFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myjobs_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYJOBSLIST: {
          if ("layout/fragment_myjobs_list_0".equals(tag)) {
            return new FragmentMyjobsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myjobs_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDSEARCHES: {
          if ("layout/fragment_saved_searches_0".equals(tag)) {
            return new FragmentSavedSearchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_searches is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHAPPETIZER: {
          if ("layout/fragment_search_appetizer_0".equals(tag)) {
            return new FragmentSearchAppetizerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_appetizer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHOPTIONS: {
          if ("layout/fragment_search_options_0".equals(tag)) {
            return new FragmentSearchOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_options is invalid. Received: " + tag);
        }
        // list_item_myjob and list_item_myjob_address have separate local ids, 29 and 30. A root
        // from one layout therefore never reaches the other's case, even though their names share
        // a prefix.
        case  LAYOUT_LISTITEMMYJOB: {
          if ("layout/list_item_myjob_0".equals(tag)) {
            return new ListItemMyjobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_myjob is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYJOBADDRESS: {
          if ("layout/list_item_myjob_address_0".equals(tag)) {
            return new ListItemMyjobAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_myjob_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSAVEDSEARCH: {
          if ("layout/list_item_saved_search_0".equals(tag)) {
            return new ListItemSavedSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_saved_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHRESULTHEADER: {
          if ("layout/list_item_search_result_header_0".equals(tag)) {
            return new ListItemSearchResultHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_result_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHRESULTITEM: {
          if ("layout/list_item_search_result_item_0".equals(tag)) {
            return new ListItemSearchResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSELECTCOMPANY: {
          if ("layout/list_item_select_company_0".equals(tag)) {
            return new ListItemSelectCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_company is invalid. Received: " + tag);
        }
        // Likewise, list_item_select_company and list_item_select_company_selected are separate
        // layouts under ids 34 and 35, each accepting only its own tag string.
        case  LAYOUT_LISTITEMSELECTCOMPANYSELECTED: {
          if ("layout/list_item_select_company_selected_0".equals(tag)) {
            return new ListItemSelectCompanySelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_company_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSELECTGEOAREA: {
          if ("layout/list_item_select_geo_area_0".equals(tag)) {
            return new ListItemSelectGeoAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_geo_area is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSELECTGEOAREASELECTED: {
          if ("layout/list_item_select_geo_area_selected_0".equals(tag)) {
            return new ListItemSelectGeoAreaSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_select_geo_area_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHOWMORE: {
          if ("layout/list_item_show_more_0".equals(tag)) {
            return new ListItemShowMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_show_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTION: {
          if ("layout/list_item_suggestion_0".equals(tag)) {
            return new ListItemSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTIONSAVEDSEARCH: {
          if ("layout/list_item_suggestion_saved_search_0".equals(tag)) {
            return new ListItemSuggestionSavedSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggestion_saved_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSECTIONGEO: {
          if ("layout/list_section_geo_0".equals(tag)) {
            return new ListSectionGeoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_section_geo is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUDRAWERHEADER: {
          if ("layout/menu_drawer_header_0".equals(tag)) {
            return new MenuDrawerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_drawer_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MYJOBITEMRATINGS: {
          if ("layout/myjob_item_ratings_0".equals(tag)) {
            return new MyjobItemRatingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for myjob_item_ratings is invalid. Received: " + tag);
        }
        // This is the only case that accepts two tags. The w700dp folder variant builds
        // PartialSearchOptionsRadiusBindingW700dpImpl and the default folder builds
        // PartialSearchOptionsRadiusBindingImpl, both under one R.layout id.
        case  LAYOUT_PARTIALSEARCHOPTIONSRADIUS: {
          // The two tag strings differ in their folder prefix, so at most one test can succeed,
          // and swapping the two checks would not change any result.
          if ("layout-w700dp/partial_search_options_radius_0".equals(tag)) {
            return new PartialSearchOptionsRadiusBindingW700dpImpl(component, view);
          }
          if ("layout/partial_search_options_radius_0".equals(tag)) {
            return new PartialSearchOptionsRadiusBindingImpl(component, view);
          }
          // A tag from any other folder, for example
          // "layout-w600dp/partial_search_options_radius_0", matches neither string and is
          // rejected here.
          throw new IllegalArgumentException("The tag for partial_search_options_radius is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTITEMRATINGS: {
          if ("layout/search_result_item_ratings_0".equals(tag)) {
            return new SearchResultItemRatingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_item_ratings is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTITEMTRAVELTIME: {
          if ("layout/search_result_item_travel_time_0".equals(tag)) {
            return new SearchResultItemTravelTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_item_travel_time is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHSCREEN: {
          if ("layout/splashscreen_0".equals(tag)) {
            return new SplashscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splashscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONNECTIONERROR: {
          if ("layout/view_connection_error_0".equals(tag)) {
            return new ViewConnectionErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_connection_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOGINREQUIRED: {
          if ("layout/view_login_required_0".equals(tag)) {
            return new ViewLoginRequiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_login_required is invalid. Received: " + tag);
        }
        // Cases need not follow the numeric order of the local ids. Dispatch depends only on the
        // constant values, which are all distinct.
        case  LAYOUT_DIALOGMYJOB: {
          if ("layout/dialog_myjob_0".equals(tag)) {
            return new DialogMyjobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_myjob is invalid. Received: " + tag);
        }
        case  LAYOUT_MYJOBFILTERS: {
          if ("layout/myjob_filters_0".equals(tag)) {
            return new MyjobFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for myjob_filters is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is unknown to this class. Each of the 51 local ids has a
    // case that either returns a binding or throws.
    return null;
  }

  /**
   * Multi-root variant: it returns null or throws for every input, because no case here builds a
   * binding from several root views. It throws RuntimeException only for a known layoutId whose
   * first view has a null tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before the lookup so that views[0] below is never read from a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected, and only for null; its value is never
      // compared with any string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the R.layout id for a tag string. The value 0 stands for both a null tag and a tag not
   * in InnerLayoutIdLookup. Example: "layout/splashscreen_0" yields R.layout.splashscreen, while
   * "layout/splashscreen_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without consulting the table.
    if (tag == null) {
      return 0;
    }
    // The Integer result is tested for null before unboxing, because unboxing a missing entry
    // would throw NullPointerException. The default and w700dp tags of
    // partial_search_options_radius both return the same id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding-variable id, or null when the id has no entry. For
   * example, 0 gives "_all" and 35 gives "job", while 74 or any negative id gives null, because
   * InnerBrLookup holds keys 0 to 73 only.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a fresh list holding a fresh mapper from the data-binding library's
   * baseAdapters package. A caller that keeps or changes the list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in its own nested class, so its 74 entries are built when convertBrIdToString
   * first touches sKeys rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 73 with no gaps, so the capacity of 74 equals the entry count. Names that
     * differ only in style, such as cvContact and cv_contact or myJob and myjob, are distinct
     * entries with their own ids.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(74);

    static {
      // Id 0 maps to "_all". The names from 1 to 73 are sorted by character code, which is why
      // uppercase forms such as cvContact and isSelected come before cv_contact and is_local.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "anonymous");
      sKeys.put(3, "applied");
      sKeys.put(4, "canEdit");
      sKeys.put(5, "companynameText");
      sKeys.put(6, "cvContact");
      sKeys.put(7, "cv_contact");
      sKeys.put(8, "description");
      sKeys.put(9, "editAgentMode");
      sKeys.put(10, "enableCompact");
      sKeys.put(11, "errorMessage");
      sKeys.put(12, "expanded");
      sKeys.put(13, "feedback_state");
      sKeys.put(14, "footerText");
      sKeys.put(15, "hasCompanies");
      sKeys.put(16, "hasError");
      sKeys.put(17, "hasGeoAreas");
      sKeys.put(18, "hasJobagent");
      sKeys.put(19, "hasRadius");
      sKeys.put(20, "hasSubcategories");
      sKeys.put(21, "header");
      sKeys.put(22, "isArchived");
      sKeys.put(23, "isBlocked");
      sKeys.put(24, "isCompact");
      sKeys.put(25, "isEmpty");
      sKeys.put(26, "isExpired");
      sKeys.put(27, "isFirstItem");
      sKeys.put(28, "isLastItem");
      sKeys.put(29, "isLoading");
      sKeys.put(30, "isLoggedIn");
      sKeys.put(31, "isPdfFile");
      sKeys.put(32, "isSelected");
      sKeys.put(33, "is_local");
      sKeys.put(34, "is_logged_in");
      sKeys.put(35, "job");
      sKeys.put(36, "jobCount");
      sKeys.put(37, "message");
      sKeys.put(38, "myJob");
      sKeys.put(39, "myjob");
      sKeys.put(40, "myjob_applied");
      sKeys.put(41, "name");
      sKeys.put(42, "newFeedbackStatus");
      sKeys.put(43, "noResults");
      sKeys.put(44, "playServicesIsAvailable");
      sKeys.put(45, "profilePhotoUrl");
      sKeys.put(46, "push_enabled");
      sKeys.put(47, "radius");
      sKeys.put(48, "rating");
      sKeys.put(49, "saved");
      sKeys.put(50, "savedSearches");
      sKeys.put(51, "savedSearchesCollapsed");
      sKeys.put(52, "saving");
      sKeys.put(53, "savingJobagent");
      sKeys.put(54, "search");
      sKeys.put(55, "searchHandler");
      sKeys.put(56, "searchText");
      sKeys.put(57, "selected");
      sKeys.put(58, "showAppRating");
      sKeys.put(59, "showArrow");
      sKeys.put(60, "showBottomButtons");
      sKeys.put(61, "showExpired");
      sKeys.put(62, "showMyjob");
      sKeys.put(63, "showQuickApply");
      sKeys.put(64, "showSpinner");
      sKeys.put(65, "showViewed");
      sKeys.put(66, "subcat");
      sKeys.put(67, "supercat");
      sKeys.put(68, "symbolManager");
      sKeys.put(69, "text");
      sKeys.put(70, "travelTimeMode");
      sKeys.put(71, "type");
      sKeys.put(72, "typeId");
      sKeys.put(73, "viewed");
    }
  }

  /**
   * Also a nested class, so its HashMap is filled the first time getLayoutId reads sKeys. Its
   * strings must stay identical to the tag literals tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 52 entries for 51 layouts, because partial_search_options_radius is listed once
     * per resource folder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Keys are full tag strings, including the folder prefix and the _0 suffix, and values are
      // R.layout ids. HashMap.put with an existing key would replace the earlier value; each tag
      // string here appears exactly once.
      sKeys.put("layout/activity_addisplay_0", dk.obmenex.jobindex.R.layout.activity_addisplay);
      sKeys.put("layout/activity_appetizer_0", dk.obmenex.jobindex.R.layout.activity_appetizer);
      sKeys.put("layout/activity_auth_0", dk.obmenex.jobindex.R.layout.activity_auth);
      sKeys.put("layout/activity_company_profile_0", dk.obmenex.jobindex.R.layout.activity_company_profile);
      sKeys.put("layout/activity_design_system_0", dk.obmenex.jobindex.R.layout.activity_design_system);
      sKeys.put("layout/activity_password_0", dk.obmenex.jobindex.R.layout.activity_password);
      sKeys.put("layout/activity_policy_htmlweb_view_0", dk.obmenex.jobindex.R.layout.activity_policy_htmlweb_view);
      sKeys.put("layout/activity_quick_apply_created_popup_0", dk.obmenex.jobindex.R.layout.activity_quick_apply_created_popup);
      sKeys.put("layout/activity_quick_apply_edit_0", dk.obmenex.jobindex.R.layout.activity_quick_apply_edit);
      sKeys.put("layout/activity_url_webview_activity_0", dk.obmenex.jobindex.R.layout.activity_url_webview_activity);
      sKeys.put("layout/appetizer_buttons_0", dk.obmenex.jobindex.R.layout.appetizer_buttons);
      sKeys.put("layout/cv_contact_confirm_share_information_0", dk.obmenex.jobindex.R.layout.cv_contact_confirm_share_information);
      sKeys.put("layout/dialog_cv_contact_thread_0", dk.obmenex.jobindex.R.layout.dialog_cv_contact_thread);
      sKeys.put("layout/dialog_login_0", dk.obmenex.jobindex.R.layout.dialog_login);
      sKeys.put("layout/dialog_selectgeoarea_0", dk.obmenex.jobindex.R.layout.dialog_selectgeoarea);
      sKeys.put("layout/expandable_category_entry_0", dk.obmenex.jobindex.R.layout.expandable_category_entry);
      sKeys.put("layout/expandable_category_group_0", dk.obmenex.jobindex.R.layout.expandable_category_group);
      sKeys.put("layout/fragment_cv_contact_drawer_container_0", dk.obmenex.jobindex.R.layout.fragment_cv_contact_drawer_container);
      sKeys.put("layout/fragment_cv_contact_job_ad_0", dk.obmenex.jobindex.R.layout.fragment_cv_contact_job_ad);
      sKeys.put("layout/fragment_cv_contact_thread_container_0", dk.obmenex.jobindex.R.layout.fragment_cv_contact_thread_container);
      sKeys.put("layout/fragment_cv_contact_thread_item_0", dk.obmenex.jobindex.R.layout.fragment_cv_contact_thread_item);
      sKeys.put("layout/fragment_myjobs_0", dk.obmenex.jobindex.R.layout.fragment_myjobs);
      sKeys.put("layout/fragment_myjobs_filter_0", dk.obmenex.jobindex.R.layout.fragment_myjobs_filter);
      sKeys.put("layout/fragment_myjobs_list_0", dk.obmenex.jobindex.R.layout.fragment_myjobs_list);
      sKeys.put("layout/fragment_saved_searches_0", dk.obmenex.jobindex.R.layout.fragment_saved_searches);
      sKeys.put("layout/fragment_search_0", dk.obmenex.jobindex.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_appetizer_0", dk.obmenex.jobindex.R.layout.fragment_search_appetizer);
      sKeys.put("layout/fragment_search_options_0", dk.obmenex.jobindex.R.layout.fragment_search_options);
      sKeys.put("layout/list_item_myjob_0", dk.obmenex.jobindex.R.layout.list_item_myjob);
      sKeys.put("layout/list_item_myjob_address_0", dk.obmenex.jobindex.R.layout.list_item_myjob_address);
      sKeys.put("layout/list_item_saved_search_0", dk.obmenex.jobindex.R.layout.list_item_saved_search);
      sKeys.put("layout/list_item_search_result_header_0", dk.obmenex.jobindex.R.layout.list_item_search_result_header);
      sKeys.put("layout/list_item_search_result_item_0", dk.obmenex.jobindex.R.layout.list_item_search_result_item);
      sKeys.put("layout/list_item_select_company_0", dk.obmenex.jobindex.R.layout.list_item_select_company);
      sKeys.put("layout/list_item_select_company_selected_0", dk.obmenex.jobindex.R.layout.list_item_select_company_selected);
      sKeys.put("layout/list_item_select_geo_area_0", dk.obmenex.jobindex.R.layout.list_item_select_geo_area);
      sKeys.put("layout/list_item_select_geo_area_selected_0", dk.obmenex.jobindex.R.layout.list_item_select_geo_area_selected);
      sKeys.put("layout/list_item_show_more_0", dk.obmenex.jobindex.R.layout.list_item_show_more);
      sKeys.put("layout/list_item_suggestion_0", dk.obmenex.jobindex.R.layout.list_item_suggestion);
      sKeys.put("layout/list_item_suggestion_saved_search_0", dk.obmenex.jobindex.R.layout.list_item_suggestion_saved_search);
      sKeys.put("layout/list_section_geo_0", dk.obmenex.jobindex.R.layout.list_section_geo);
      sKeys.put("layout/menu_drawer_header_0", dk.obmenex.jobindex.R.layout.menu_drawer_header);
      sKeys.put("layout/myjob_item_ratings_0", dk.obmenex.jobindex.R.layout.myjob_item_ratings);
      // Two keys map to one value. getLayoutId cannot tell the two folder variants apart, and only
      // getDataBinder, reading the tag, picks the variant class.
      sKeys.put("layout-w700dp/partial_search_options_radius_0", dk.obmenex.jobindex.R.layout.partial_search_options_radius);
      sKeys.put("layout/partial_search_options_radius_0", dk.obmenex.jobindex.R.layout.partial_search_options_radius);
      sKeys.put("layout/search_result_item_ratings_0", dk.obmenex.jobindex.R.layout.search_result_item_ratings);
      sKeys.put("layout/search_result_item_travel_time_0", dk.obmenex.jobindex.R.layout.search_result_item_travel_time);
      sKeys.put("layout/splashscreen_0", dk.obmenex.jobindex.R.layout.splashscreen);
      sKeys.put("layout/view_connection_error_0", dk.obmenex.jobindex.R.layout.view_connection_error);
      sKeys.put("layout/view_login_required_0", dk.obmenex.jobindex.R.layout.view_login_required);
      // As in INTERNAL_LAYOUT_ID_LOOKUP, dialog_myjob and myjob_filters come last instead of in
      // alphabetical place. HashMap ignores insertion order, so this has no effect on lookups.
      sKeys.put("layout/dialog_myjob_0", dk.obmenex.jobindex.R.layout.dialog_myjob);
      sKeys.put("layout/myjob_filters_0", dk.obmenex.jobindex.R.layout.myjob_filters);
    }
  }
}
