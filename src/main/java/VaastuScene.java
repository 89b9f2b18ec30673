/*
 * Runs the front end of the Vaastu guide on a 128×128 canvas: a loading screen that does one step
 * per frame, a title screen, a language picker, a ten-entry main menu, and the text, picture and
 * index pages behind each entry. render paints whatever the static sceneState selects (0 loading,
 * 1 title, 3 language, 2 menu), and inside the menu it also reads menuPage and subState. handleKey
 * makes most moves between those states; render itself only ends loading (0 to 1) and ends the
 * banner animation (subState 2 to 0), so both must agree on every state number. Page text is built
 * lazily: a handler sets pageText to null, and the next render rebuilds it with toDisplayText and
 * wrapText and restarts at the first page. Fonts live in the shared GameCanvas.regularFonts array
 * and must exist before any text is drawn. Leaving for the room screen or exiting is done by
 * writing GameCanvas.screenState and roomScreen fields.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VaastuScene implements UiConstants {
   GameCanvas owner;
   /**
    * Loaded at loading step 2, drawn full screen on the title, and released when FIRE leaves the
    * title.
    */
   Image introImage;
   /**
    * Set by the constructor and drawn on every loading frame, then dropped once loading reaches
    * step 10.
    */
   Image loadingImage;
   /**
    * Loaded at loading step 7 and drawn behind every menu page and the language screen.
    */
   Image background;
   /**
    * Loaded at step 7; its height sets the vertical placement of every page header, and drawTabBar
    * builds the tab bar from slices of it.
    */
   Image menuTab;
   /**
    * Copy of GameCanvas.arrowLeft taken at step 7, which relies on step 1 having loaded the shared
    * image first.
    */
   Image arrowLeft;
   Image menuTabFlipped;
   Image arrowRight;
   /**
    * Loaded on demand by the ORIGIN and DIRECTIONS pages; ORIGIN drops it after its picture phase
    * and POUND drops it when a page is left.
    */
   Image vaastuImage;
   /**
    * Two highlight frames that alternate on the language screen, created on entering that screen
    * and nulled when FIRE leaves it.
    */
   Image[] panalImages;
   /**
    * Language label pictures indexed by GameCanvas.language, drawn one above and one below the
    * centre of the screen.
    */
   Image[] languageImages;
   static int startValue = 100;
   /**
    * Top-level screen: 0 loading, 1 title, 3 language choice, 2 main menu and its pages. It is
    * static, so every instance shares it.
    */
   static int sceneState = 0;
   /**
    * Page open while subMenuActive is true. It is copied from menuIndex when a page opens, so page
    * numbers follow the order of menuLabels.
    */
   static int menuPage = 0;
   /**
    * Highlighted main-menu entry, wrapping between 0 and menuLabels.length - 1 with LEFT and
    * RIGHT.
    */
   static int menuIndex = 0;
   /**
    * Loading step from 0 to 10; each frame runs one step, and the step also sets the width of the
    * green progress bar.
    */
   int introStep = 0;
   /**
    * Order here is the page numbering used by menuPage, by the highlight rectangles in the main
    * menu and by the header chosen on each page.
    */
   final String[] menuLabels = new String[]{
      "INTRO", "ORIGIN", "ENTER", "INDEX", "THE DIRECTIONS", "QUICK TIPS", 
      "YOUR WORKPLACE", "HELP", "CREDITS", "EXIT"
   };
   final String[] itemLabels = new String[]{"", "", "", "", "", "", "", ""};
   /**
    * Index order matches directionIndex and the clockwise order of itemPositions, starting from
    * the top centre.
    */
   final String[] directionNames = new String[]{
      "NORTH", "NORTH-EAST", "EAST", "SOUTH-EAST", "SOUTH", "SOUTH-WEST", "WEST", "NORTH-WEST"
   };
   /**
    * Indexed first by GameCanvas.language and then by line; the exit page draws both lines of the
    * chosen row.
    */
   final String[][] exitDialogText = new String[][]{
      {"DO YOU REALLY WANT", "TO EXIT?"},
      new String[]{"", ""}
   };
   int lastIndex;
   int introY;
   /**
    * Wrapped lines shown per page: 11 for language 0, 5 for language 1, and 10 for the language 0
    * direction texts.
    */
   int linesPerPage = 11;
   /**
    * Index of the first wrapped line on screen; it starts at 0 when text is rebuilt and moves in
    * steps of linesPerPage.
    */
   int textOffset = 0;
   /**
    * Number of pages of the current direction text, used only by the scroll bar on that page.
    */
   int pageCount;
   /**
    * First index-list entry shown; the list scrolls by one row when the selection leaves the
    * visible window.
    */
   int listOffset = 0;
   /**
    * Centre points of the eight direction labels, going clockwise from the top centre of the
    * picture in the same order as directionNames.
    */
   int[][] itemPositions = new int[][]{{64, 24}, {104, 34}, {112, 62}, {104, 92}, {64, 100}, {24, 92}, {16, 62}, {24, 34}};
   /**
    * Index-list rows visible at once, indexed by GameCanvas.language.
    */
   int[] visibleCounts = new int[]{10, 5};
   /**
    * Zero means the timer has not started. The ORIGIN page and the language screen both use it, so
    * each of them resets it to 0 on exit.
    */
   long startTime;
   long elapsedTime;
   /**
    * Selected index-list entry, kept between 0 and 23 by the key handler.
    */
   byte selectedIndex;
   byte[] glyphWidths = new byte[]{};
   byte[] glyphOffsets = new byte[]{};
   /**
    * State of the DIRECTIONS page: 0 picture with direction list, 1 text for the chosen direction,
    * 2 banner animation after a direction change.
    */
   byte subState = 0;
   /**
    * Current direction, wrapping from 0 to 7; it picks the banner name, the blinking label and the
    * text shown in subState 1.
    */
   byte directionIndex;
   char[] charBuffer = new char[]{};
   /**
    * Wrapped page text; null means it is rebuilt on the next frame, which is how handlers ask for
    * a fresh page.
    */
   String pageText;
   /**
    * Extra credits text for language 1, wrapped separately with font slot 1.
    */
   String secondText;
   byte lineOffset = 0;
   /**
    * Line break table from wrapText; its length is the line count used for page numbers and paging
    * limits.
    */
   int[] lineOffsets;
   int[] secondLineOffsets;
   /**
    * False shows the main menu; true shows the page selected by menuPage.
    */
   static boolean subMenuActive = false;
   static boolean pendingReset = false;
   /**
    * Set when language 1 is confirmed; the next render rebuilds font slot 0 and then clears it.
    */
   static boolean fontInitPending;

   /**
    * Only the loading picture is loaded here, because loading state 0 draws it from its first
    * frame; an exception is swallowed and leaves the field unset.
    */
   public VaastuScene(GameCanvas owner) {
      try {
         this.owner = owner;
         if (this.loadingImage == null) {
            this.loadingImage = Image.createImage("/loading.png");
         }
      } catch (Exception e) {
      }

   }

   /**
    * Paints one frame for the current state. Several states also advance counters or load
    * resources here, so the effects depend on render being called once per frame.
    */
   public void render(Graphics g) {
      // Runs before the state switch whatever the state, so the menu never draws with slot 0 that
      // handleKey cleared when language 1 was confirmed.
      if (fontInitPending) {
         // rebuild the first font with the Hindi glyph sheet
         char[] chars = new char[98];
         byte[] widths = new byte[]{7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 3, 2, 3, 3, 3};
         byte[] wideWidths = new byte[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 3, 2, 3, 3, 3};
         byte[] leftBearings = new byte[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
         byte[] accentOffsetX = new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
         byte[] accentOffsetY = new byte[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
         byte[] bearingAdjust = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
         byte[] unitOffsets = new byte[]{69, 76, 0, 91, 94, 95};
         // Sized by chars.length (98), one x and y per glyph of the sheet.
         int[] xPositions = new int[chars.length];
         int[] yPositions = new int[chars.length];
         int glyphIndex = 0;
         // The row lengths add up to 98, so the six rows fill every slot of the position arrays;
         // each row starts at x 0, and rows are 14 pixels apart.
         int[] rowLengths = new int[]{15, 15, 15, 14, 17, 22};

         for(int row = 0; row < rowLengths.length; ++row) {
            xPositions[glyphIndex] = 0;
            yPositions[glyphIndex] = 14 * row;

            // Each glyph's x is the previous x plus the previous width, normally with one pixel of
            // gap: with widths of 7, row 0 gives x = 0, 8, 16 and so on.
            for(int col = 1; col < rowLengths[row]; ++col) {
               // Row 4 from column 3 on, and all of row 5, are packed with no gap pixel.
               if (row == 4 && col >= 3) {
                  xPositions[glyphIndex + col] = xPositions[glyphIndex + col - 1] + widths[glyphIndex + col - 1];
               } else if (row == 5) {
                  xPositions[glyphIndex + col] = xPositions[glyphIndex + col - 1] + widths[glyphIndex + col - 1];
               } else {
                  xPositions[glyphIndex + col] = xPositions[glyphIndex + col - 1] + widths[glyphIndex + col - 1] + 1;
               }

               yPositions[glyphIndex + col] = 14 * row;
            }

            // glyphIndex is the flat index of the row's first glyph, so row r begins at the sum of
            // the earlier row lengths.
            glyphIndex += rowLengths[row];
         }

         // Replaces slot 0 with a renderer built from these tables; slots 1 and 2 keep the fonts
         // made earlier.
         GameCanvas.regularFonts[0] = new BitmapFontRenderer("/hindiFontImageYellow.png", unitOffsets, (byte)16, widths, wideWidths, (byte)14, xPositions, yPositions, leftBearings, bearingAdjust, accentOffsetX, accentOffsetY, (byte)0, 59, 128, 128);
         fontInitPending = false;
      }

      // sceneState 2 covers both the main menu and its pages; subMenuActive chooses between them
      // below.
      switch(sceneState) {
      case 0:
         // loading screen: one resource group per frame
         try {
            g.drawImage(this.loadingImage, 0, 0, ANCHOR_TOP_LEFT);
            // Step 0 only resets values for the intro layout and loads nothing.
            if (this.introStep == 0) {
               this.introY = 119;
               this.lastIndex = -1;
            } else if (this.introStep == 1) {
               // Shared arrows go into GameCanvas statics, and the null checks keep any image that
               // is already loaded.
               if (GameCanvas.arrowLeft == null) {
                  GameCanvas.arrowLeft = Image.createImage("/arrow.png");
               }

               if (GameCanvas.arrowRight == null) {
                  GameCanvas.arrowRight = Image.createImage("/arrow_f.png");
               }
            } else if (this.introStep == 2) {
               if (this.introImage == null) {
                  this.introImage = Image.createImage("/intro.png");
               }
            } else if (this.introStep == 3) {
               ;
            } else if (this.introStep == 4) {
               // Sound setup runs as its own step, so its cost falls on one loading frame.
               SoundPlayer.initSounds();
            } else if (this.introStep == 5) {
               if (GameCanvas.yellowTab == null) {
                  GameCanvas.yellowTab = Image.createImage("/yellow-tab.png");
               }

               if (GameCanvas.yellowTabFlipped == null) {
                  GameCanvas.yellowTabFlipped = Image.createImage("/yellow-tab_f.png");
               }
            } else if (this.introStep != 6) {
               if (this.introStep == 7) {
                  if (this.menuTab == null) {
                     this.menuTab = Image.createImage("/menu-tab.png");
                  }

                  if (this.menuTabFlipped == null) {
                     this.menuTabFlipped = Image.createImage("/menu-tab_f.png");
                  }

                  // Copies the shared arrows loaded at step 1 into this scene's fields, so step 1
                  // must run before this step.
                  if (this.arrowLeft == null) {
                     this.arrowLeft = GameCanvas.arrowLeft;
                  }

                  if (this.arrowRight == null) {
                     this.arrowRight = GameCanvas.arrowRight;
                  }

                  if (this.background == null) {
                     this.background = Image.createImage("/bg.png");
                  }
               } else if (this.introStep == 8) {
                  // A fresh three-slot array: only slot 2 is filled here, and slots 0 and 1 stay
                  // null until the first title frame fills them, which the null check in state 1
                  // depends on.
                  GameCanvas.regularFonts = new TextRenderer[3];
                  byte[] chars = new byte[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '?', '.', '_', ';', '!', '&', '#', '*', '"', '+', ',', '(', ')', '%', '/', '\'', '@', (byte)'\u00a9', ':'};
                  byte[] widths = new byte[]{7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 3, 7, 4, 4, 7, 7, 7, 7, 7, 3, 4, 4, 7, 4, 3, 9, 9, 3};
                  int[] xPositions = new int[chars.length];
                  int[] yPositions = new int[chars.length];
                  // Row starts are set by hand: glyphs 0, 17, 34 and 52 begin rows at y 0, 9, 18
                  // and 27, so the rows hold 17, 17, 18 and 4 glyphs.
                  xPositions[0] = 0;
                  yPositions[0] = 0;
                  xPositions[17] = 0;
                  yPositions[17] = 9;
                  xPositions[34] = 0;
                  yPositions[34] = 18;
                  xPositions[52] = 0;
                  yPositions[52] = 27;

                  // Positions inside a row are running sums of widths with no gap: widths 7, 7
                  // give x = 0, 7, 14.
                  for(int index = 1; index < 17; ++index) {
                     xPositions[index] = xPositions[index - 1] + widths[index - 1];
                     yPositions[index] = 0;
                  }

                  for(int index = 18; index < 34; ++index) {
                     xPositions[index] = xPositions[index - 1] + widths[index - 1];
                     yPositions[index] = 9;
                  }

                  for(int index = 35; index < 52; ++index) {
                     xPositions[index] = xPositions[index - 1] + widths[index - 1];
                     yPositions[index] = 18;
                  }

                  // The last row runs to chars.length, so adding glyphs to the end of chars and
                  // widths extends it without changing the loop.
                  for(int index = 53; index < chars.length; ++index) {
                     xPositions[index] = xPositions[index - 1] + widths[index - 1];
                     yPositions[index] = 27;
                  }

                  GameCanvas.regularFonts[2] = new BitmapFont("/font3.png", (byte)9, chars, widths, (byte)8, xPositions, yPositions, (byte)36, (byte)-1, 128, 128);
               } else if (this.introStep == 9) {
                  ;
               }
            }

            // The white track is 100 pixels wide and the green fill is introStep * 10, so at step
            // 4 the fill is 40 pixels and at step 10 it fills the track.
            g.setColor(255, 255, 255);
            g.fillRect(14, 120, 100, 6);
            g.setColor(0, 255, 0);
            g.fillRect(14, 120, this.introStep * 10, 6);
            // Step 10 draws a full bar for one frame and then hands over to the title; introStep
            // is not advanced past 10.
            if (this.introStep >= 10) {
               this.loadingImage = null;
               sceneState = 1;
               break;
            }

            // The step advances only after its work succeeded; the exception path breaks without
            // advancing, so a failing step is retried on the next frame while its message stays on
            // screen.
            ++this.introStep;
            break;
         } catch (Exception e) {
            g.drawString("intro scene = " + sceneState, 10, 10, ANCHOR_TOP_LEFT);
            g.drawString("" + e, 10, 30, ANCHOR_TOP_LEFT);
            g.drawString("intLoad=" + this.introStep, 10, 50, ANCHOR_TOP_LEFT);
            System.out.println("intro scene = " + sceneState + " Error = " + e + " " + this.introStep);
            break;
         }
      case 1:
         // Slots 0 and 1 are built on the first title frame, because the array made at step 8
         // leaves them null.
         if (GameCanvas.regularFonts[0] == null) {
            byte[] chars = new byte[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '?', '.', '_', ';', '!', '&', '#', '*', '"', '+', ',', '(', ')', '%', '/', '\'', '@', (byte)'\u00a9', ':'};
            byte[] widths = new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 3, 1, 7, 7, 1};
            int[] xPositions = new int[chars.length];
            int[] yPositions = new int[chars.length];
            // Row starts are glyphs 0, 20 and 40 at y 0, 8 and 16.
            xPositions[40] = 0;
            xPositions[20] = 0;
            xPositions[0] = 0;
            yPositions[0] = 0;
            yPositions[20] = 8;
            yPositions[40] = 16;

            // Running sums with one pixel of gap: widths 5, 5 give x = 0, 6, 12.
            for(int index = 1; index < 20; ++index) {
               xPositions[index] = xPositions[index - 1] + widths[index - 1] + 1;
               yPositions[index] = 0;
            }

            for(int index = 21; index < 40; ++index) {
               xPositions[index] = xPositions[index - 1] + widths[index - 1] + 1;
               yPositions[index] = 8;
            }

            for(int index = 41; index < chars.length; ++index) {
               xPositions[index] = xPositions[index - 1] + widths[index - 1] + 1;
               yPositions[index] = 16;
            }

            // Slots 0 and 1 share every table and differ only in the sheet image, so both fonts
            // place glyphs identically.
            GameCanvas.regularFonts[0] = new BitmapFont("/font.png", (byte)9, chars, widths, (byte)8, xPositions, yPositions, (byte)36, (byte)1, 128, 128);
            GameCanvas.regularFonts[1] = new BitmapFont("/font1.png", (byte)9, chars, widths, (byte)8, xPositions, yPositions, (byte)36, (byte)1, 128, 128);
         }

         g.setColor(0, 0, 0);
         g.fillRect(0, 0, 128, 128);
         g.setColor(255, 0, 0);
         g.setFont(GameCanvas.fontBold);
         g.drawImage(this.introImage, 0, 0, ANCHOR_TOP_LEFT);
         // The shared counter cycles 0 to 10, and the hint below is drawn while it is under 7,
         // which makes it blink.
         GameCanvas.frameCounter++;
         if (GameCanvas.frameCounter > 10) {
            GameCanvas.frameCounter = 0;
         }

         if (GameCanvas.frameCounter < 7) {
            GameCanvas.regularFonts[1].drawText(g, GameCanvas.hintText, 64, 128, 65, true);
         }
         break;
      case 2:
         // Main menu. Opening a page nulls the menu picture, so it is loaded again here on the
         // first menu frame after a page closes.
         if (!subMenuActive) {
            if (GameCanvas.menuBackground == null) {
               try {
                  GameCanvas.menuBackground = Image.createImage("/menu.png");
               } catch (Exception e) {
                  System.out.println("can't create menu image:" + e.toString());
               }
            }

            g.drawImage(GameCanvas.menuBackground, 0, 0, ANCHOR_TOP_LEFT);
            this.drawTabBar(g);
            // The same shared counter cycles 0 to 20 here; values under 14 are one phase of the
            // blinking and the rest are the other.
            GameCanvas.frameCounter++;
            if (GameCanvas.frameCounter > 20) {
               GameCanvas.frameCounter = 0;
            }

            if (GameCanvas.frameCounter < 14) {
               // The side arrows move one pixel outward in the second phase, making them pulse in
               // time with the highlight frame.
               g.drawImage(this.arrowLeft, 9, 3 + this.menuTab.getHeight() / 2, ANCHOR_MIDDLE_RIGHT);
               g.drawImage(this.arrowRight, 119, 3 + this.menuTab.getHeight() / 2, ANCHOR_MIDDLE_LEFT);
            } else {
               g.drawImage(this.arrowLeft, 8, 3 + this.menuTab.getHeight() / 2, ANCHOR_MIDDLE_RIGHT);
               g.drawImage(this.arrowRight, 120, 3 + this.menuTab.getHeight() / 2, ANCHOR_MIDDLE_LEFT);
            }

            // The label is centred in the tab height: with a 20-pixel tab and a 9-pixel line it is
            // drawn at 3 + 11 / 2 + 1 = 9.
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[menuIndex], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2 + 1, 33, true);
            g.setColor(16711680);
            // blinking frame around the picture area of the selected menu entry
            if (GameCanvas.frameCounter < 14) {
               // Frames a part of the menu picture for each entry, in menuLabels order; an index
               // outside 0 to 9 draws no frame.
               switch(menuIndex) {
               case 0:
                  g.drawRect(27, 72, 20, 28);
                  break;
               case 1:
                  g.drawRect(89, 37, 25, 16);
                  break;
               case 2:
                  g.drawRect(9, 20, 56, 34);
                  break;
               case 3:
                  g.drawRect(82, 61, 24, 14);
                  break;
               case 4:
                  g.drawRect(82, 75, 24, 15);
                  break;
               case 5:
                  g.drawRect(65, 27, 24, 13);
                  break;
               case 6:
                  g.drawRect(28, 100, 38, 26);
                  break;
               case 7:
                  g.drawRect(66, 104, 23, 22);
                  break;
               case 8:
                  g.drawRect(89, 27, 23, 10);
                  break;
               case 9:
                  g.drawRect(89, 115, 20, 11);
                  break;
               default:
                  break;
               }
            }
            break;
         }

         switch(menuPage) {
         case 0:
            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            // The text is built once per visit; pageText stays set until a handler clears it, so
            // later frames only draw.
            if (this.pageText == null) {
               this.textOffset = 0;
               switch(GameCanvas.language) {
               case 0:
                  this.linesPerPage = 11;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("VAASTU SHASTRA ON YOUR MOBILE! A WEALTH OF INFORMATION ABOUT THIS HIGHLY ACCLAIMED, ANCIENT INDIAN SYSTEM OF DESIGNING AND CONSTRUCTION IS NOW AT YOUR FINGERTIPS.^^FOR STARTERS, MAKE SURE THAT THE FURNITURE IN YOUR DRAWING ROOM IS PLACED IN THE SOUTH AND WEST DIRECTIONS. TO KNOW MORE, GO TO 'ENTER'!");
                  break;
               case 1:
                  this.linesPerPage = 5;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
               }

               // Wrapped to 124 pixels, leaving a 2-pixel margin on each side of the 128-pixel
               // screen.
               this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
            }

            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[0], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            // Draws linesPerPage wrapped lines starting at line textOffset, from y 20.
            GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 20, this.textOffset, this.linesPerPage, 2, true);
            if (GameCanvas.language == 0) {
               // Page counter is textOffset / linesPerPage + 1 over the rounded-up page count: 25
               // lines at 11 per page gives 3 pages, and textOffset 11 shows 2/3.
               GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            } else {
               // For language 1 both numbers go through formatInt before drawing.
               GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            }

            // The BACK hint sits against the lower right edge; POUND is the key that leaves most
            // pages.
            GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            break;
         case 1:
            // The timer starts on the page's first frame and is reset to 0 by POUND, so each visit
            // shows the picture again.
            if (this.startTime == 0L) {
               this.startTime = System.currentTimeMillis();
            }

            this.elapsedTime = System.currentTimeMillis() - this.startTime;
            // show the picture for two seconds before the text
            if (this.elapsedTime < 2000L) {
               if (this.vaastuImage == null) {
                  try {
                     this.vaastuImage = Image.createImage("/vaastu-purush.png");
                  } catch (Exception e) {
                     System.out.println("DIRECTIONS: Error while creating vaastu-purush.png");
                  }
               }

               g.drawImage(this.vaastuImage, 0, 0, ANCHOR_TOP_LEFT);
            } else {
               // After the picture phase the image is released each frame and the text page takes
               // over.
               this.vaastuImage = null;
               g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
               g.setColor(117, 4, 0);
               g.fillRect(0, 40, 128, 88);
               if (this.pageText == null) {
                  this.textOffset = 0;
                  switch(GameCanvas.language) {
                  case 0:
                     this.linesPerPage = 11;
                     this.pageText = GameCanvas.regularFonts[0].toDisplayText("ACCORDING TO LEGEND, VAASTU PURUSHA, A MIGHTY BEING, WAS RUNNING AMOK ON EARTH. IT TOOK THE MIGHT OF BRAHMA, ALONG WITH FORTY-FOUR OTHER GODS, INCLUDING THE PRESIDING DEITIES OF THE EIGHT PRINCIPAL DIRECTIONS TO PIN HIM DOWN. EACH DEITY OCCUPIED A PARTICULAR POSITION WHILE BRAHMA HIMSELF OCCUPIED THE CENTRAL POSITION.^^THE PURUSHA PRAYED TO LORD BRAHMA, WHO GRANTED HIM A BOON. WHOEVER WORSHIPPED HIM BEFORE STARTING ANY SORT OF CONSTRUCTION WOULD ENJOY MATERIALISTIC COMFORTS AND BE JOYOUS. BUT THOSE WHO DID NOT WORSHIP HIM WOULD BE AT HIS MERCY AND HE WAS FREE TO DEAL WITH THEM AS HE WISHED.");
                     break;
                  case 1:
                     this.linesPerPage = 5;
                     this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                  }

                  this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
               }

               GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 20, this.textOffset, this.linesPerPage, 2, true);
               if (GameCanvas.language == 0) {
                  GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
               } else {
                  GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
               }

               GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            }

            // The header is drawn after both phases, so it also appears over the picture.
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[1], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            break;
         case 2:
            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            // ENTER opens no text; FIRE already switched GameCanvas.screenState to 1, so this
            // frame only covers the hand-over.
            this.drawTabBar(g);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[2], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            break;
         case 3:
            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[3], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            GameCanvas.regularFonts[2].setClipRect(0, 0, 128, 128);
            g.setColor(16777215);
            // The up arrow shows while rows are hidden above, and the down arrow shows while
            // listOffset + visible rows still leaves rows below.
            if (this.listOffset > 0) {
               this.drawArrow(g, 64, 118, 3, 0);
            }

            // The list has 24 entries: with 10 visible rows the down arrow shows while listOffset
            // is at most 13, so entries past row 23 never need an arrow.
            if (this.listOffset <= 24 - this.visibleCounts[GameCanvas.language] - 1) {
               this.drawArrow(g, 64, 126, 3, 180);
            }

            // Stops after the visible row count or at entry 24, whichever comes first.
            for(int row = 0; row < this.visibleCounts[GameCanvas.language] && this.listOffset + row < 24; ++row) {
               if (GameCanvas.language == 0) {
                  if (this.listOffset + row == this.selectedIndex) {
                     // For language 0 the selected row gets a right-pointing marker at x 5 and is
                     // drawn with font slot 1; the other rows use slot 0. Rows are 10 pixels
                     // apart.
                     this.drawArrow(g, 5, 20 + 10 * (this.selectedIndex - this.listOffset) + 4, 3, 270);
                     GameCanvas.regularFonts[1].drawText(g, this.listOffset + row + 1 + ") " + GameCanvas.roomNames[GameCanvas.language][this.listOffset + row], 8, 20 + 10 * row, 34, true);
                  } else {
                     GameCanvas.regularFonts[0].drawText(g, this.listOffset + row + 1 + ") " + GameCanvas.roomNames[GameCanvas.language][this.listOffset + row], 8, 20 + 10 * row, 34, true);
                  }
               } else {
                  // For language 1, rows are 16 pixels apart and the selection is a black bar
                  // behind the row instead of a marker.
                  if (this.listOffset + row == this.selectedIndex) {
                     g.setColor(0, 0, 0);
                     g.fillRect(0, 20 + 16 * row, 128, 15);
                  }

                  GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.listOffset + row + 1) + "" + GameCanvas.roomNames[GameCanvas.language][this.listOffset + row], 8, 20 + 16 * row, 34, true);
               }
            }

            // STAR leaves the index for the menu; POUND does nothing on this page.
            GameCanvas.regularFonts[1].drawText(g, "MENU(*)", 2, 128 - GameCanvas.regularFonts[0].getLineHeight(), 34, true);
            break;
         case 4:
            // The picture is needed in subStates 0 and 2, so it is loaded before the subState
            // switch.
            if (this.vaastuImage == null) {
               try {
                  this.vaastuImage = Image.createImage("/vaastu-purush.png");
               } catch (Exception e) {
                  System.out.println("DIRECTIONS: Error while creating vaastu-purush.png");
               }
            }

            switch(this.subState) {
            case 0:
               g.drawImage(this.vaastuImage, 0, 0, ANCHOR_TOP_LEFT);
               GameCanvas.regularFonts[2].drawText(g, this.menuLabels[4], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
               // drawDirectionList below advances the same counter again, so on this screen it
               // moves two steps per frame and the blinking runs faster.
               GameCanvas.frameCounter++;
               if (GameCanvas.frameCounter > 10) {
                  GameCanvas.frameCounter = 0;
               }

               GameCanvas.roomScreen.paintBanner(g, 107);
               // The direction name is centred on the banner painted at y 107, half the yellow
               // tab's height below its top.
               GameCanvas.regularFonts[2].drawText(g, this.directionNames[this.directionIndex], 64, 107 + GameCanvas.yellowTab.getHeight() / 2, 17, true);
               g.setColor(34, 50, 8);
               // Dark boxes behind the BACK and SELECT hints keep them readable over the picture.
               g.fillRect(83, 120, 45, 10);
               GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 130 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
               g.fillRect(0, 120, 55, 10);
               GameCanvas.regularFonts[1].drawText(g, "SELECT(*)", 2, 130 - GameCanvas.regularFonts[1].getLineHeight(), 34, true);
               this.drawDirectionList(g);
               break;
            case 1:
               g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
               GameCanvas.regularFonts[2].drawText(g, this.menuLabels[4], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
               g.setColor(117, 4, 0);
               g.fillRect(0, 40, 128, 88);
               // The text is rebuilt whenever STAR or FIRE enters subState 1 with pageText
               // cleared, so it follows the current directionIndex; linesPerPage is set to 10
               // first and language 1 changes it to 5.
               if (this.pageText == null) {
                  this.textOffset = 0;
                  this.linesPerPage = 10;
                  switch(GameCanvas.language) {
                  case 0:
                     switch(this.directionIndex) {
                     case 0:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("NORTH^_____^^   1) THE LORD OF THE NORTH IS KUBER. HE IS THE GOD OF WEALTH. HE GRANTS US WEALTH AND ALL COMFORTS OF LIFE.^^   2) STUDENTS SHOULD STUDY FACING THE NORTH OR EAST.^^   3) RAINWATER OR DRAINAGE SHOULD FLOW TOWARDS NORTH-EAST OR EAST-NORTH.^^   4) THE EAST, NORTH & NORTH-EAST DIRECTIONS OF ANY HOUSE OR PLOT SHOULD HAVE OPEN SPACES AS FAR AS POSSIBLE.^^   5) PETTY CASH FOR DAILY EXPENSES SHOULD BE KEPT IN THE NORTH^^   6) IF THE NORTH OF ANY HOUSE IS BLOCKED, IT BLOCKS PROSPERITY.^^   7) WATER FLOWING FROM NORTH TO EAST IS VERY GOOD.^   8) MONEY AND VALUABLES SHOULD BE KEPT IN AN ALMIRAH (CUPBOARD) OR SAFE FACING NORTH. IF NORTH IS BLOCKED, IT CAN BE CURED WITH THE HELP OF REGULATORS.^^   9) WATER BODIES: WATER BODIES IN NORTH OR EAST ARE CONSIDERED GOOD.");
                        break;
                     case 1:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("NORTH-EAST^__________^^   1) THE NORTH-EAST CORNER IS THAT OF ESSHAN, I.E. ISHWAR. HE GRANTS US WISDOM, KNOWLEDGE, ALL WORLDLY COMFORTS AND ALSO RELIEVES US FROM OUR SUFFERINGS.^^   2) THE NORTH-EAST WALL IS IDEAL FOR FIXING ALL MIRRORS, SINKS, WASHBASINS AND TAPS.^^   3) CLEANLINESS SHOULD ALWAYS BE MAINTAINED IN THIS CORNER OF THE HOUSE, AS THIS IS THE FACE OF THE HOUSE.^^   4) NORTH-EAST AND EAST-NORTH ARE THE DIRECTIONS ALONG WHICH RAIN WATER OR DRAINAGE SHOULD FLOW.^^   5) THERE SHOULD BE A DECREASE IN THE HEIGHT OF A BUILDING FROM THE SOUTH-WEST TO THE NORTH-EAST.^^   6) WALLS ALONG THE SOUTH-WEST SHOULD BE THICKER COMPARED TO WALLS ALONG THE NORTH-EAST.^^   7) IT IS VERY GOOD TO HAVE A WATER FOUNTAIN IN THE NORTH-EAST ZONE OF A HOUSE OR FACTORY.^^   8) AN AQUARIUM WITH 9 GOLD FISH AND ONE BLACK FISH IN THE NORTH-EAST CORNER / PORTION OF THE HOUSE OR FACTORY IS ALSO KNOWN TO BE VERY BENEFICIAL.^^   9) YOGA & MEDITATION SHOULD ALWAYS BE DONE IN THE OPEN AND IN THE NORTH-EAST DIRECTION.");
                        break;
                     case 2:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("EAST^____^^   1) THE LORD OF THE EAST IS INDRA. HE IS THE KING OF ANGELS. HE GIVES WEALTH AND ALL PLEASURES OF LIFE.^^   2) THE EAST, NORTH & NORTH-EAST DIRECTIONS OF ANY HOUSE OR PLOT SHOULD HAVE OPEN SPACES AS FAR AS POSSIBLE.^^   3) NEVER BUILD TOILETS IN THE EASTERN CORNER.^   4) WATER BODIES IN NORTH OR EAST ARE CONSIDERED GOOD.^^   5) STUDENTS SHOULD STUDY FACING THE NORTH OR EAST.^^   6) RAINWATER OR DRAINAGE SHOULD FLOW TOWARDS NORTHEAST OR EAST-NORTH.^^   7) WATER BODIES: WATER BODIES IN NORTH OR EAST ARE CONSIDERED TO BE GOOD.");
                        break;
                     case 3:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("SOUTH-EAST^__________^   1) SOUTH-EAST IS THE CORNER OF AGNI OR THE FIRE LORD WHO GIVES US THE BEST IN LIFE & BESTOWS EACH OF US WITH BEAUTIFUL PERSONALITIES.^^   2) ALL ELECTRICAL / HEAT GENERATING APPLIANCES SHOULD BE KEPT IN THE SOUTH-EAST CORNER OF THE ROOM.^^   3) THE TOILET SEAT SHOULD PREFERABLY BE ALONG THE NORTH-SOUTH AXIS. THE SEPTIC TANK, HOWEVER, SHOULD BE EITHER IN THE NORTH-WEST OR THE SOUTH-EAST CORNER OF THE HOUSE.");
                        break;
                     case 4:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("SOUTH^_____^^   1) THE SOUTH IS THE CORNER OF YAMA OR YAMAHA OR THE GOD OF DEATH. HE IS EMBODIMENT OF DHARMA. HE ERADICATES EVIL AND GRANTS ALL GOOD THINGS.^^   2) THE SAFE SHOULD ALWAYS BE KEPT ALONG THE SOUTH OR WEST, AS THE NORTH & EAST ARE THE DIRECTIONS FACING IT WHEN IT IS OPENED.^   3) A BORING WELL, TUBE WELL OR UNDERGROUND PIT IN THE SOUTH IS DETRIMENTAL TO ONE'S FINANCES.");
                        break;
                     case 5:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("SOUTH-WEST^__________^^   1) THE SOUTH-WEST CORNER IS THE CORNER OF LORD NISSAN OR NIRUTI WHO EXPELS ALL OUR FEARS OF OUR ENEMIES.^^   2) THE SOUTHWEST CORNER IS WHERE ELDERLY PEOPLE ALWAYS FEEL MORE COMFORTABLE.^^   3) THE HEIGHT OF BUILDINGS SHOULD GRADUALLY REDUCE FROM THE SOUTH-WEST TO THE NORTH-WEST.^^   4) WALLS IN THE SOUTH-WESTERN AREAS SHOULD BE THICKER THAN THOSE IN THE NORTH-EASTERN AREAS.^^   5) THE SOUTH-WEST DIRECTION IS CONSIDERED TO BE THE BEST FOR WEIGHTS & EQUIPMENTS.");
                        break;
                     case 6:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("WEST^____^^   1)THE LORD OF THE WEST IS VARUN. HE IS THE GOD OF RAIN. HE SHOWERS HIS BLESSINGS THROUGH RAIN, AND BRINGS PROSPERITY AND PLEASURE IN LIFE.^^   2) THE SAFE SHOULD OPEN TOWARDS THE NORTH OR THE EAST. SO KEEP IT ALONG THE SOUTH OR THE WEST.^^   3) THERE SHOULD BE NO BEDROOMS FACING THE WEST.^^   4) BATHROOMS & COMMODES SHOULD FACE EITHER THE WEST OR THE SOUTH.");
                        break;
                     case 7:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("NORTH-WEST^__________^^   1)THE NORTH-WEST CORNER IS THE CORNER OF VAYU OR THE WIND GOD, WHO BLESSES US WITH STRENGTH & LONG & HEALTHY LIVES.^^   2) THE NORTH-SOUTH AXIS IS ALONG WHICH THE TOILET SEAT SHOULD BE PLACED. FOR THE SEPTIC TANK, THE NORTH-WESTERN OR SOUTH-EASTERN CORNERS ARE CONSIDERED TO BE GOOD.");
                     }
                     break;
                  case 1:
                     this.linesPerPage = 5;
                     switch(this.directionIndex) {
                     case 0:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 1:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 2:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 3:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 4:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 5:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 6:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                        break;
                     case 7:
                        this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                     }
                  }

                  // Wrapped narrower than other pages (114 pixels) so the text stays left of the
                  // scroll bar at x 120.
                  this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 114);
                  // Page count rounded up: 23 lines at 10 per page gives 2 + 1 = 3 pages.
                  this.pageCount = this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0);
               }

               GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 25, this.textOffset, this.linesPerPage, 34, true);
               // scroll bar
               g.setColor(255, 210, 0);
               // Scroll track is a frame at x 120 to 125 from y 25, with arrows above and below
               // it.
               g.drawRect(120, 25, 5, 82);
               g.setColor(16711680);
               g.fillRect(122, 27, 2, 80);
               g.setColor(16777215);
               this.drawArrow(g, 122, 17, 4, 0);
               this.drawArrow(g, 122, 115, 4, 180);
               g.setColor(16777215);
               // Thumb spans one page's share of 79 pixels: with 3 pages, page index 1 starts at
               // 27 + 79 / 3 = 53 and is 158 / 3 - 26 = 26 pixels tall.
               g.fillRect(122, 27 + this.textOffset / this.linesPerPage * 79 / this.pageCount, 2, (this.textOffset / this.linesPerPage + 1) * 79 / this.pageCount - this.textOffset / this.linesPerPage * 79 / this.pageCount);
               if (GameCanvas.language == 0) {
                  GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
               } else {
                  GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
               }

               GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
               break;
            case 2:
               g.drawImage(this.vaastuImage, 0, 0, ANCHOR_TOP_LEFT);
               GameCanvas.regularFonts[2].drawText(g, this.menuLabels[4], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
               // Each frame advances the shared banner step; after the last entry of bannerWidths
               // it resets to 0 and returns to subState 0, so the animation plays once per
               // direction change.
               GameCanvas.bannerStep++;
               if (GameCanvas.bannerStep >= GameCanvas.bannerWidths.length) {
                  GameCanvas.bannerStep = 0;
                  this.subState = 0;
               }

               GameCanvas.roomScreen.paintBanner(g, 107);
               g.setColor(34, 50, 8);
               g.fillRect(83, 120, 45, 10);
               GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 130 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
               g.fillRect(0, 120, 55, 10);
               GameCanvas.regularFonts[1].drawText(g, "SELECT(*)", 2, 130 - GameCanvas.regularFonts[1].getLineHeight(), 34, true);
               this.drawDirectionList(g);
            }
            break;
         case 5:
            // QUICK TIPS builds its text before drawing the background, unlike the other pages,
            // but the frame's result is the same.
            if (this.pageText == null) {
               this.textOffset = 0;
               switch(GameCanvas.language) {
               case 0:
                  this.linesPerPage = 11;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("   1) THE KITCHEN, TOILETS & THE PUJA ROOM SHOULD NOT BE CONSTRUCTED NEXT TO EACH OTHER.^^   2) BROKEN MIRRORS SHOULD BE IMMEDIATELY THROWN OUT & NEVER KEPT IN THE HOUSE.^^   3) THE MAIN DOOR SHOULD NEVER FACE GARBAGE DUMPS, STREET LIGHTS,  POLES OR BOULDERS.^^   4) NEVER SIT OR SLEEP UNDER A BEAM.^^   5) PAINTINGS DEPICTING WAR, CRIME, UNREST, AGONY OR DISTRESS SHOULD NEVER BE PUT UP IN THE HOUSE.^^   6) GROWING EITHER A BASIL OR TULSI PLANT IN FRONT OF THE HOUSE IS CONSIDERED TO BE GOOD.^^\t  7) CACTUSES SHOULD NEVER BE GROWN IN THE HOUSE. HOWEVER, IF GROWN OUTSIDE, THEY PROVE TO BE BENEFICIAL.^^   8) MATERIAL TO BE USED IN CONSTRUCTION ACTIVITY SHOULD ALWAYS BE NEW, EXCEPT IN THE CASE OF RENOVATION.^^   9) ALWAYS PERFORM THE BHUMI-PUJAN CEREMONY BEFORE STARTING CONSTRUCTION & NEVER SHIFT INTO A PLACE WITHOUT PERFORMING THE GRIHA-PRAVESH CEREMONY.^   10) IT IS VERY UNFAVOURABLE TO HAVE A WELL IN THE CENTRE OF THE HOUSE OR PLOT.^^   11) NAKED WALLS ARE SIGNS OF LONELINESS; IDEALLY, WALLS SHOULD NOT BE LEFT NAKED. ON ALL BARE WALLS, ESPECIALLY THOSE THAT ARE SEEN WHILE ENTERING A HOUSE, A STATUE OR PICTURE OF GANESHJI SHOULD BE PLACED.");
                  break;
               case 1:
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                  this.linesPerPage = 5;
               }

               this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
            }

            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[5], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 20, this.textOffset, this.linesPerPage, 2, true);
            if (GameCanvas.language == 0) {
               GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            } else {
               // For language 1 the page counter sits 6 pixels higher than in language 0.
               GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 122 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            }

            GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            break;
         case 6:
            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[6], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            // YOUR WORKPLACE follows the same build-then-page pattern as the other text pages.
            if (this.pageText == null) {
               this.textOffset = 0;
               switch(GameCanvas.language) {
               case 0:
                  this.linesPerPage = 11;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("THE NORTH, EAST, SOUTH OR SOUTH-WEST ARE GOOD DIRECTIONS FOR SITUATING ADMINISTRATIVE OFFICES.^^FOUNTAINS AND LAWNS WITH SMALL PLANTS SHOULD BE DEVELOPED IN THE NORTH-EAST OR NORTH OR EAST. NO BIG TREES SHOULD BE GROWN HERE.^^WANT TO KNOW MORE ABOUT HOW VAASTU SHASTRA CAN BENEFIT YOUR WORKPLACE? DOWNLOAD VAASTU SHASTRA FOR YOUR WORKPLACE NOW!");
                  break;
               case 1:
                  this.linesPerPage = 5;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
               }

               this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
            }

            GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 20, this.textOffset, this.linesPerPage, 2, true);
            if (GameCanvas.language == 0) {
               GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            } else {
               GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            }

            GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            break;
         case 7:
            if (this.pageText == null) {
               this.textOffset = 0;
               switch(GameCanvas.language) {
               case 0:
                  this.linesPerPage = 11;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("- PRESS 5/FIRE TO SELECT OPTION.^- PRESS LEFT/RIGHT TO SCROLL THROUGH TABS.^- PRESS UP/DOWN TO SCROLL THROUGH TEXT.^- PRESS * TO RETURN TO MENU.^- PRESS # TO GO TO INDEX.");
                  break;
               case 1:
                  this.linesPerPage = 5;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
               }

               this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
            }

            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[7], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 2, 20, this.textOffset, this.linesPerPage, 2, true);
            // The help page shows a page counter only for language 1.
            if (GameCanvas.language == 1) {
               GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 128 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            }

            GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            break;
         case 8:
            if (this.pageText == null) {
               this.textOffset = 0;
               switch(GameCanvas.language) {
               case 0:
                  this.linesPerPage = 11;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("VAASTU SHASTRA^^SUPPORT & INFORMATION:^GAMES@SAMPLESOFT.EXAMPLE ^WWW.SAMPLESOFT.EXAMPLE ^\u00a9 SAMPLESOFT LTD.^^CREDITS : ^^CREATIVE DIRECTOR : ^ALEX SMITH ^^WRITERS : ^JAMIE BROWN ^SAM TAYLOR ^^GAME PRODUCER : ^CHRIS LEE ^^ART DIRECTOR : ^PAT JONES ^^GRAPHICS : ^ROBIN CLARK ^^TEAM LEADER : ^DANA WHITE ^^PROGRAMMING : ^KIM GREEN ^^TESTING : ^LEE HALL");
                  break;
               case 1:
                  this.linesPerPage = 5;
                  this.pageText = GameCanvas.regularFonts[0].toDisplayText("");
                  // The extra credits text is wrapped to 170 pixels with font slot 1 and kept in
                  // its own fields, which POUND clears on exit.
                  this.secondText = GameCanvas.regularFonts[1].toDisplayText("");
                  this.secondLineOffsets = GameCanvas.regularFonts[1].wrapText(this.secondText, 170);
               }

               this.lineOffsets = GameCanvas.regularFonts[0].wrapText(this.pageText, 124);
            }

            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[8], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            // Credits are centred at x 64 instead of drawn from the left margin.
            GameCanvas.regularFonts[0].drawWrappedLines(g, this.pageText, this.lineOffsets, 64, 20, this.textOffset, this.linesPerPage, 33, true);
            if (GameCanvas.language == 0) {
               GameCanvas.regularFonts[0].drawText(g, this.textOffset / this.linesPerPage + 1 + "/" + (this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 127 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            } else {
               // The extra text shows only on the first page, limited to three lines from y 65,
               // with font slot 1's row spacing set to 12 each frame before drawing.
               if (this.textOffset == 0) {
                  GameCanvas.regularFonts[1].setRowSpacing((byte)12);
                  GameCanvas.regularFonts[1].drawWrappedLines(g, this.secondText, this.secondLineOffsets, 64, 65, 0, 3, 33, true);
               }

               GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt(this.textOffset / this.linesPerPage + 1) + "" + GameCanvas.regularFonts[0].formatInt(this.lineOffsets.length / this.linesPerPage + (this.lineOffsets.length % this.linesPerPage > 0 ? 1 : 0)), 64, 122 - GameCanvas.regularFonts[0].getLineHeight(), 33, true);
            }

            GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, 128 - GameCanvas.regularFonts[1].getLineHeight(), 36, true);
            break;
         // The exit question is drawn around the centre line; STAR answers it and POUND returns to
         // the menu.
         case 9:
            g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            g.fillRect(0, 40, 128, 88);
            GameCanvas.regularFonts[2].drawText(g, this.menuLabels[9], 64, 3 + (this.menuTab.getHeight() - GameCanvas.regularFonts[2].getLineHeight()) / 2, 33, true);
            GameCanvas.regularFonts[0].drawText(g, this.exitDialogText[GameCanvas.language][0], 64, 62 - GameCanvas.regularFonts[0].getLineHeight() / 2, 33, true);
            GameCanvas.regularFonts[0].drawText(g, this.exitDialogText[GameCanvas.language][1], 64, 66 + GameCanvas.regularFonts[0].getLineHeight() / 2, 33, true);
            GameCanvas.regularFonts[1].drawText(g, "YES(*)", 2, 128, 66, true);
            GameCanvas.regularFonts[1].drawText(g, "", 126, 128, 68, true);
         }
         break;
      case 3:
         // language selection screen
         if (this.panalImages == null) {
            this.panalImages = new Image[2];
            this.languageImages = new Image[2];

            try {
               if (this.panalImages[0] == null) {
                  this.panalImages[0] = Image.createImage("/panalr.png");
               }

               if (this.panalImages[1] == null) {
                  this.panalImages[1] = Image.createImage("/panaly.png");
               }

               if (this.languageImages[1] == null) {
                  this.languageImages[1] = Image.createImage("/hindi.png");
               }

               if (this.languageImages[0] == null) {
                  this.languageImages[0] = Image.createImage("/english.png");
               }
            } catch (Exception e) {
               System.out.println("Can't create panal Image:" + e.toString());
            }
         }

         g.drawImage(this.background, 0, 0, ANCHOR_TOP_LEFT);
         g.setColor(117, 4, 0);
         g.fillRect(0, 40, 128, 88);
         // Timer for the panel animation; FIRE resets it to 0 on leaving so ORIGIN starts its own
         // timing fresh.
         if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
         }

         this.elapsedTime = System.currentTimeMillis() - this.startTime;
         // The frame flips every 250 ms ((elapsedTime / 250) % 2, so 600 ms picks frame 0) and is
         // placed on the chosen label: language 0 gives y = 59 - height of label 0, language 1
         // gives y = 69 + height of label 1, matching the two label positions below.
         g.drawImage(this.panalImages[(int)(this.elapsedTime / 250L) % 2], 64, 64 + 5 * (GameCanvas.language > 0 ? 1 : -1) + this.languageImages[GameCanvas.language].getHeight() * (GameCanvas.language > 0 ? 1 : -1), ANCHOR_CENTER);
         // Labels are drawn after the panel so they appear on top of the highlight.
         g.drawImage(this.languageImages[0], 64, 59 - this.languageImages[0].getHeight(), ANCHOR_CENTER);
         g.drawImage(this.languageImages[1], 64, 69 + this.languageImages[1].getHeight(), ANCHOR_CENTER);
      }

   }

   /**
    * Fills a triangle with size lines, each two pixels longer than the last, starting from a
    * one-pixel tip at (x, y). Angle 0 widens downward so it points up, 180 points down, 90 points
    * left and 270 points right; any other angle draws nothing.
    */
   public void drawArrow(Graphics g, int x, int y, int size, int angle) {
      switch(angle) {
      case 0:
         for(int i = 0; i < size; ++i) {
            // With size 3 and angle 0 this draws widths 1, 3 and 5 at y, y + 1 and y + 2.
            g.drawLine(x - i, y + i, x + i, y + i);
         }
         break;
      case 90:
         for(int i = 0; i < size; ++i) {
            g.drawLine(x + i, y - i, x + i, y + i);
         }
         break;
      case 180:
         for(int i = 0; i < size; ++i) {
            g.drawLine(x - i, y - i, x + i, y - i);
         }
         break;
      case 270:
         for(int i = 0; i < size; ++i) {
            g.drawLine(x - i, y - i, x - i, y + i);
         }
      }

   }

   /**
    * Builds a tab from x 10 to 117 out of menuTab slices: a 32-pixel left end, a 32-pixel right
    * end from the flipped image, and 16-pixel slices filling the middle. It changes the clip, so
    * it must end by restoring the full screen.
    */
   public void drawTabBar(Graphics g) {
      // The clip limits each draw to one slice, so only part of the image lands in each span.
      g.setClip(10, 3, 32, this.menuTab.getHeight());
      g.drawImage(this.menuTab, 10, 3, ANCHOR_TOP_LEFT);
      g.setClip(85, 3, 32, this.menuTab.getHeight());
      g.drawImage(this.menuTabFlipped, 117, 3, ANCHOR_TOP_RIGHT);

      // Two passes cover x 42 to 86: the left-hand slices repeat menuTab columns 16 to 31, and the
      // right-hand slices take the last 16 columns of menuTab anchored to the right edge of each
      // span.
      for(int i = 0; i <= 1; ++i) {
         g.setClip(42 + 16 * i, 3, 16, this.menuTab.getHeight());
         g.drawImage(this.menuTab, 26 + 16 * i, 3, ANCHOR_TOP_LEFT);
         g.setClip(70 - 16 * i, 3, 16, this.menuTab.getHeight());
         g.drawImage(this.menuTab, 86 - 16 * i, 3, ANCHOR_TOP_RIGHT);
      }

      // The full 128×128 clip is restored here, or later drawing in the frame would be cut to the
      // last slice.
      g.setClip(0, 0, 128, 128);
   }

   /**
    * Draws one label box per entry of itemLabels at the matching itemPositions point, with the
    * current direction blinking; itemLabels, itemPositions and directionNames must stay the same
    * length.
    */
   public void drawDirectionList(Graphics g) {
      // Shares GameCanvas.frameCounter with the caller, cycling it 0 to 10; the selected label
      // shows while it is under 6.
      GameCanvas.frameCounter++;
      if (GameCanvas.frameCounter > 10) {
         GameCanvas.frameCounter = 0;
      }

      g.setColor(117, 4, 0);

      for(int i = 0; i < this.itemLabels.length; ++i) {
         int width = GameCanvas.regularFonts[1].measureText(this.itemLabels[i]);
         // The box is centred on the point with 5 pixels of padding each side: a 20-pixel label at
         // x 64 gives a box from 49 to 79, 8 pixels tall around y.
         g.fillRect(this.itemPositions[i][0] - (width >> 1) - 5, this.itemPositions[i][1] - 4, width + 10, 8);
         // The selected label is drawn only in the visible blink phase; every other label is drawn
         // every frame.
         if (GameCanvas.frameCounter < 6 && i == this.directionIndex) {
            GameCanvas.regularFonts[1].drawText(g, this.itemLabels[i], this.itemPositions[i][0], this.itemPositions[i][1], 17, true);
         }

         if (i != this.directionIndex) {
            GameCanvas.regularFonts[1].drawText(g, this.itemLabels[i], this.itemPositions[i][0], this.itemPositions[i][1], 17, true);
         }
      }

   }

   /**
    * Moves between states in response to one key; each case checks sceneState, subMenuActive and
    * menuPage itself, so a key that does not fit the current state is ignored.
    */
   public void handleKey(int keyCode) {
      switch(keyCode) {
      case KEY_LEFT_SOFT:
      case Canvas.KEY_STAR:
         // STAR or the left soft key acts only inside a page: it confirms exit, leaves the index,
         // or opens the text of the current direction.
         if (sceneState == 2 && subMenuActive) {
            if (menuPage == 9) {
               // Screen state 2 belongs to GameCanvas, so the exit itself happens outside this
               // class.
               GameCanvas.screenState = 2;
            } else if (menuPage == 3) {
               // Leaving the index returns to the menu and also resets roomScreen's text and mode,
               // so a later visit there starts clean.
               menuPage = 0;
               this.pageText = null;
               this.lineOffsets = null;
               subMenuActive = false;
               GameCanvas.roomScreen.mode = 2;
               GameCanvas.roomScreen.pageText = null;
               GameCanvas.roomScreen.wrappedLines = null;
               GameCanvas.roomScreen.textScrolled = false;
            } else if (sceneState == 2 && subMenuActive && menuPage == 4 && this.subState == 0) {
               this.subState = 1;
               this.pageText = null;
               this.lineOffsets = null;
            }
         }
         break;
      case KEY_FIRE:
      case KEY_NUM5:
         // FIRE on the title drops the title picture and opens the language screen with a fresh
         // timer.
         if (sceneState == 1) {
            this.introImage = null;
            this.startTime = 0L;
            sceneState = 3;
         } else if (sceneState == 3) {
            SoundPlayer.playSound(0);
            // Confirming language 1 clears font slot 0 and schedules its rebuild at the start of
            // the next render.
            if (GameCanvas.language == 1) {
               fontInitPending = true;
               GameCanvas.regularFonts[0] = null;
            }

            // The language screen's images are released; render state 3 loads them again if that
            // screen is shown once more.
            this.panalImages = null;
            this.languageImages = null;
            this.startTime = 0L;
            sceneState = 2;
         } else if (sceneState == 2) {
            // Opening a page releases the menu picture, clears cached text and copies the
            // highlighted entry into menuPage.
            if (!subMenuActive) {
               GameCanvas.menuBackground = null;
               subMenuActive = true;
               this.pageText = null;
               this.lineOffsets = null;
               menuPage = menuIndex;
               // ENTER leaves this scene at once for the room screen; DIRECTIONS always opens on
               // the first direction.
               if (menuPage == 2) {
                  GameCanvas.screenState = 1;
                  GameCanvas.roomScreen.mode = 2;
               } else if (menuPage == 4) {
                  this.directionIndex = 0;
               }

               SoundPlayer.playSound(0);
            } else if (menuPage == 3) {
               // Releases the room picture of the tab that was shown before and switches the
               // shared tab index to the chosen list entry.
               GameCanvas.roomScreen.homeImages[GameCanvas.roomScreen.tabImageIds[VaastuGuide.tabIndex]] = null;
               VaastuGuide.tabIndex = this.selectedIndex;
               GameCanvas.roomScreen.pageText = null;
               GameCanvas.roomScreen.wrappedLines = null;
               GameCanvas.bannerStep = 0;
               GameCanvas.roomScreen.mode = 2;
               // The room screen is put back to its starting values (last region, offset 1,
               // unscrolled text) before control passes to it through screenState 1.
               GameCanvas.roomScreen.regionIndex = GameCanvas.roomScreen.regions.length - 1;
               GameCanvas.roomScreen.offsetIndex = 1;
               GameCanvas.roomScreen.textScrolled = false;
               GameCanvas.screenState = 1;
               SoundPlayer.playSound(0);
            } else if (menuPage == 4 && this.subState == 0) {
               this.subState = 1;
               this.pageText = null;
               this.lineOffsets = null;
               SoundPlayer.playSound(0);
            }
         }
         break;
      case KEY_RIGHT:
      case KEY_NUM6:
         if (sceneState == 2) {
            if (!subMenuActive) {
               // Menu selection wraps: RIGHT on the last entry goes to entry 0.
               if (menuIndex < this.menuLabels.length - 1) {
                  ++menuIndex;
               } else {
                  menuIndex = 0;
               }

               this.lastIndex = -1;
               SoundPlayer.playSound(0);
            } else if (this.subState == 0 && menuPage == 4) {
               this.subState = 2;
               ++this.directionIndex;
               if (this.directionIndex >= this.directionNames.length) {
                  this.directionIndex = 0;
               }

               SoundPlayer.playSound(0);
            }
         }
         break;
      case KEY_LEFT:
      case KEY_NUM4:
         if (sceneState == 2) {
            if (!subMenuActive) {
               if (menuIndex > 0) {
                  --menuIndex;
               } else {
                  menuIndex = this.menuLabels.length - 1;
               }

               this.lastIndex = -1;
               SoundPlayer.playSound(0);
            } else if (this.subState == 0 && menuPage == 4) {
               this.subState = 2;
               --this.directionIndex;
               // directionIndex is a byte, so the decrement from 0 gives -1 and wraps to the last
               // direction, 7.
               if (this.directionIndex < 0) {
                  this.directionIndex = (byte)(this.directionNames.length - 1);
               }

               SoundPlayer.playSound(0);
            }
         }
         break;
      case KEY_DOWN:
      case KEY_NUM8:
         // The language screen offers two languages, and DOWN cycles 0, 1, 0.
         if (sceneState == 3) {
            ++GameCanvas.language;
            if (GameCanvas.language >= 2) {
               GameCanvas.language = 0;
            }

            SoundPlayer.playSound(0);
         } else if (sceneState == 2 && subMenuActive) {
            // Pages 0, 1, 5, 6, 7 and 8 are plain text pages handled by the paging at the end; the
            // index and direction pages have their own handling, and the other pages ignore the
            // key.
            if (menuPage != 8 && menuPage != 5 && menuPage != 1 && menuPage != 6 && menuPage != 0 && menuPage != 7) {
               if (menuPage == 3) {
                  // With 10 visible rows and listOffset 0, moving from entry 9 to 10 sets
                  // listOffset to 1 so the list shows entries 1 to 10; at entry 23 the selection
                  // stops and no sound plays.
                  ++this.selectedIndex;
                  if (this.selectedIndex > 23) {
                     this.selectedIndex = 23;
                  } else {
                     if (this.selectedIndex >= this.listOffset + this.visibleCounts[GameCanvas.language]) {
                        ++this.listOffset;
                     }

                     SoundPlayer.playSound(0);
                  }
               } else if (menuPage == 4 && this.subState == 1) {
                  // A step that would start past the last line is undone: with 23 lines and 10 per
                  // page, textOffset goes 0, 10, 20 and the step to 30 is taken back.
                  this.textOffset += this.linesPerPage;
                  if (this.textOffset >= this.lineOffsets.length && this.pageText != null) {
                     this.textOffset -= this.linesPerPage;
                  } else {
                     SoundPlayer.playSound(0);
                  }
               }
            } else if (this.lineOffsets != null) {
               // The check on lineOffsets keeps DOWN idle while ORIGIN is still in its picture
               // phase and has not wrapped any text.
               this.textOffset += this.linesPerPage;
               if (this.textOffset >= this.lineOffsets.length) {
                  this.textOffset -= this.linesPerPage;
               } else {
                  SoundPlayer.playSound(0);
               }
            }
         }
         break;
      case KEY_UP:
      case KEY_NUM2:
         if (sceneState == 3) {
            --GameCanvas.language;
            if (GameCanvas.language < 0) {
               GameCanvas.language = 1;
            }

            SoundPlayer.playSound(0);
         } else if (sceneState == 2 && subMenuActive) {
            if (menuPage != 8 && menuPage != 5 && menuPage != 1 && menuPage != 6 && menuPage != 0 && menuPage != 7) {
               if (menuPage == 3) {
                  // selectedIndex below 0 is clamped back to 0 without sound, and the window
                  // scrolls up one row when the selection moves above listOffset.
                  --this.selectedIndex;
                  if (this.selectedIndex < 0) {
                     this.selectedIndex = 0;
                  } else {
                     if (this.selectedIndex < this.listOffset) {
                        --this.listOffset;
                     }

                     SoundPlayer.playSound(0);
                  }
               } else if (menuPage == 4 && this.subState == 1) {
                  // Moving up from the first page clamps textOffset to 0 and plays no sound.
                  this.textOffset -= this.linesPerPage;
                  if (this.textOffset < 0) {
                     this.textOffset = 0;
                  } else {
                     SoundPlayer.playSound(0);
                  }
               }
            } else {
               this.textOffset -= this.linesPerPage;
               if (this.textOffset < 0) {
                  this.textOffset = 0;
               } else {
                  SoundPlayer.playSound(0);
               }
            }
         }
         break;
      case KEY_POUND:
         // POUND steps back one level: from direction text to the direction picture, or from a
         // page to the main menu; on the index page it does nothing.
         if (sceneState == 2 && subMenuActive) {
            if (menuPage == 4 && this.subState == 1) {
               this.subState = 0;
            } else if (menuPage == 1) {
               // ORIGIN can be left only after its 2000 ms picture phase, and its timer is reset
               // so the next visit restarts the picture.
               if (this.elapsedTime > 2000L) {
                  this.startTime = 0L;
                  this.elapsedTime = 0L;
                  menuPage = 0;
                  this.pageText = null;
                  this.lineOffsets = null;
                  subMenuActive = false;
               }
            } else if (menuPage != 3) {
               this.vaastuImage = null;
               menuPage = 0;
               this.pageText = null;
               this.lineOffsets = null;
               this.secondText = null;
               this.secondLineOffsets = null;
               subMenuActive = false;
            }
         }
      }

   }
}
