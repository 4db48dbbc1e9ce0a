/*
 * Holds only integer constants, one per property name, numbered consecutively from 0 to 73 in
 * alphabetical order of name. No methods or state exist, so any code that needs a property
 * identifier reads the matching constant here by name rather than hard-coding the number.
 */
package dk.obmenex.jobindex;

public class BR {
  /**
   * The underscore sorts before every lowercase letter, which is why _all takes the first slot, 0,
   * ahead of the alphabetical run.
   */
  public static final int _all = 0;
  public static final int address = 1;
  public static final int anonymous = 2;
  public static final int applied = 3;
  public static final int canEdit = 4;
  public static final int companynameText = 5;
  public static final int cvContact = 6;
  /**
   * cvContact and cv_contact are separate names with separate values, 6 and 7; neither aliases the
   * other, so code using one spelling does not match the other.
   */
  public static final int cv_contact = 7;
  public static final int description = 8;
  public static final int editAgentMode = 9;
  public static final int enableCompact = 10;
  public static final int errorMessage = 11;
  public static final int expanded = 12;
  public static final int feedback_state = 13;
  public static final int footerText = 14;
  public static final int hasCompanies = 15;
  public static final int hasError = 16;
  public static final int hasGeoAreas = 17;
  public static final int hasJobagent = 18;
  public static final int hasRadius = 19;
  public static final int hasSubcategories = 20;
  public static final int header = 21;
  public static final int isArchived = 22;
  public static final int isBlocked = 23;
  public static final int isCompact = 24;
  public static final int isEmpty = 25;
  public static final int isExpired = 26;
  public static final int isFirstItem = 27;
  public static final int isLastItem = 28;
  public static final int isLoading = 29;
  public static final int isLoggedIn = 30;
  public static final int isPdfFile = 31;
  public static final int isSelected = 32;
  public static final int is_local = 33;
  public static final int is_logged_in = 34;
  public static final int job = 35;
  public static final int jobCount = 36;
  public static final int message = 37;
  public static final int myJob = 38;
  /**
   * myJob (38) and myjob (39) differ only by case and still get distinct values, as do isLoggedIn
   * (30) and is_logged_in (34).
   */
  public static final int myjob = 39;
  public static final int myjob_applied = 40;
  public static final int name = 41;
  public static final int newFeedbackStatus = 42;
  public static final int noResults = 43;
  public static final int playServicesIsAvailable = 44;
  public static final int profilePhotoUrl = 45;
  public static final int push_enabled = 46;
  public static final int radius = 47;
  public static final int rating = 48;
  public static final int saved = 49;
  public static final int savedSearches = 50;
  public static final int savedSearchesCollapsed = 51;
  public static final int saving = 52;
  public static final int savingJobagent = 53;
  public static final int search = 54;
  public static final int searchHandler = 55;
  public static final int searchText = 56;
  public static final int selected = 57;
  public static final int showAppRating = 58;
  public static final int showArrow = 59;
  public static final int showBottomButtons = 60;
  public static final int showExpired = 61;
  public static final int showMyjob = 62;
  public static final int showQuickApply = 63;
  public static final int showSpinner = 64;
  public static final int showViewed = 65;
  public static final int subcat = 66;
  public static final int supercat = 67;
  public static final int symbolManager = 68;
  public static final int text = 69;
  public static final int travelTimeMode = 70;
  public static final int type = 71;
  public static final int typeId = 72;
  /**
   * Highest value; the 74 names cover 0 through 73 with no gaps or repeats.
   */
  public static final int viewed = 73;
}
