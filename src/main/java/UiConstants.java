/**
 * Shared int constants for layout, key codes, timing and numbered states, screens, menu items and
 * options; an implementing class uses them unqualified. As compile-time constants their values are
 * copied into each class that uses them, so a change needs those classes recompiled. Anchor values
 * combine MIDP Graphics bits: 20 is TOP | LEFT, 33 is BOTTOM | HCENTER, 3 is VCENTER | HCENTER.
 * Digit and pound values are the character codes Canvas uses for those keys, while arrow, fire,
 * soft and clear keys use negative codes.
 */
public interface UiConstants
{

  static final int ANCHOR_TOP_LEFT = 20;

  static final int ANCHOR_TOP_RIGHT = 24;

  static final int ANCHOR_TOP_CENTER = 17;

  static final int ANCHOR_BOTTOM_LEFT = 36;

  static final int ANCHOR_BOTTOM_RIGHT = 40;

  static final int ANCHOR_BOTTOM_CENTER = 33;

  static final int ANCHOR_MIDDLE_LEFT = 6;

  static final int ANCHOR_MIDDLE_RIGHT = 10;

  static final int ANCHOR_CENTER = 3;

  static final int ALIGN_LEFT = 0;

  static final int ALIGN_CENTER = 1;

  static final int ALIGN_RIGHT = 2;

  static final int DIR_UP = 0;

  static final int DIR_DOWN = 1;

  static final int DIR_LEFT = 2;

  static final int DIR_RIGHT = 3;

  static final int STATE_0 = 0;

  static final int STATE_2 = 2;

  static final int STATE_5 = 5;

  static final int STATE_4 = 4;

  static final int STATE_3 = 3;

  static final int STATE_1 = 1;

  static final int STATE_7 = 7;

  static final int STATE_6 = 6;

  static final int STATE_8 = 8;

  static final int STATE_9 = 9;

  static final int MAX_WIDTH = 128;

  static final int MAX_HEIGHT = 128;

  static final int FRAME_DELAY = 60;

  static final int KEY_UP = - 1;

  static final int KEY_DOWN = - 2;

  static final int KEY_LEFT = - 3;

  static final int KEY_RIGHT = - 4;

  static final int KEY_FIRE = - 5;

  static final int KEY_LEFT_SOFT = - 6;

  static final int KEY_POUND = 35;

  static final int KEY_CLEAR = - 8;

  static final int KEY_NUM0 = 48;

  static final int KEY_NUM1 = 49;

  static final int KEY_NUM2 = 50;

  static final int KEY_NUM3 = 51;

  static final int KEY_NUM4 = 52;

  static final int KEY_NUM5 = 53;

  static final int KEY_NUM6 = 54;

  static final int KEY_NUM7 = 55;

  static final int KEY_NUM8 = 56;

  static final int KEY_NUM9 = 57;

  static final int MARGIN = 10;

  static final int BORDER_WIDTH = 3;

  static final int ITEM_SPACING = 9;

  static final int CONTENT_TOP = 110;

  static final int LINE_SPACING = 2;

  static final int SCROLL_BAR_WIDTH = 8;

  static final int CONTENT_WIDTH = 117;

  static final int CONTENT_HEIGHT = 109;

  static final int CONTENT_BOTTOM = 107;

  static final int SCROLL_STEP = 5;

  static final int PADDING = 5;

  static final int MENU_ITEM_0 = 0;

  static final int MENU_ITEM_1 = 1;

  static final int MENU_ITEM_2 = 2;

  static final int MENU_ITEM_3 = 3;

  static final int OPTION_COUNT = 2;

  static final int SOUND_OFF = 0;

  static final int SOUND_ON = 1;

  static final int VISIBLE_LINES = 7;

  static final int TITLE_HEIGHT = 24;

  static final int TEXT_AREA_WIDTH = 156;

  static final int TEXT_AREA_HEIGHT = 135;

  static final int PHASE_0 = 0;

  static final int PHASE_1 = 1;

  static final int PHASE_2 = 2;

  static final int PHASE_3 = 3;

  static final int SOFTKEY_LEFT = 0;

  static final int SOFTKEY_RIGHT = 1;

  static final int SCREEN_0 = 0;

  static final int SCREEN_1 = 1;

  static final int SCREEN_2 = 2;

  static final int SCREEN_3 = 3;

  static final int SCREEN_4 = 4;

  static final int SCREEN_5 = 5;

  static final int SCREEN_6 = 6;

  static final int SCREEN_7 = 7;

  static final int COLUMN_COUNT = 2;

  static final int PAUSE_OFF = 0;

  static final int PAUSE_ON = 1;

  static final int PAGE_PREVIOUS = 0;

  static final int PAGE_NEXT = 1;

  static final int SELECTION_NO = 0;

  static final int SELECTION_YES = 1;

  static final int SPLASH_DELAY = 250;
}
