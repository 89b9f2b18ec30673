/*
 * Runs a paged viewer for 24 numbered tabs of text on a 128x128 display, driven by repeated calls
 * to paint and onKey. Each paint first advances an animation step and then draws, so the pace of
 * every animation is the caller's paint rate. An eleven-step loading intro preloads images and
 * fills a progress bar. After it, the mode field walks through a widening tab banner (mode 2), a
 * growing frame (mode 1), the tab's picture or text (mode 0) and a number-entry screen (mode 3).
 * onKey changes tab, mode or scroll offset and clears pageText and wrappedLines, which paint
 * rebuilds lazily on the next frame; counters and navigation state are shared through static
 * fields of GameCanvas, VaastuScene and this class.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements UiConstants only to reach its constants: the key codes and anchors used unqualified
 * here must come from it, since the class has no other supertype.
 */
public class VaastuGuide implements UiConstants {
    GameCanvas canvas;

    /**
     * Static, so it is shared by every instance; paint sets it after intro step 10, and most key
     * actions in onKey are ignored until it is true.
     */
    static boolean introFinished = false;

    /**
     * Intro step from 0 to 10; each successful paint advances it by one and the progress bar is 10
     * pixels per step.
     */
    int introStep;

    int pendingCount;

    /**
     * Loaded at intro step 0 and drawn at (5,5) on every later frame; its width and height also
     * position the hint texts and the centred tab number.
     */
    Image remoteBoxImage;

    /**
     * Loaded on first use by paintRegionBorder, only when the frame is at region index 2.
     */
    Image frameImage;

    /**
     * Two slots indexed through tabImageIds, loaded from "/img0.png" or "/img1.png" when the frame
     * animation finishes; onKey nulls the current slot whenever the tab or screen is left, so only
     * the visible tab's picture is kept.
     */
    Image[] homeImages = new Image[2];

    /**
     * Loaded at intro step 7 together with curve180Image; paintRegionBorder draws the pair at the
     * top-left and bottom-right corners of the frame outline.
     */
    Image curveImage;

    /**
     * Loaded at intro step 8 together with curve01FlippedImage; the pair rounds the inner corners
     * of the black text panel when text is shown.
     */
    Image curve01Image;

    Image curve180Image;

    Image curve01FlippedImage;

    /**
     * Drawn beside the remote box in every language except language 1.
     */
    String remoteHint = "0-TO USE REMOTE.";

    /**
     * Drawn beside the remote box except when language is 0 and mode is 3, where the help text is
     * shown without paging.
     */
    String scrollHint = "UP/DOWN-TO SCROLL.";

    /**
     * Drawn centred under the progress bar on each intro step.
     */
    String introText = "";

    /**
     * Display text of the current tab (mode 0) or of the help screen (mode 3); null means paint
     * must rebuild it and its wrapped lines on the next frame.
     */
    String pageText;

    int spareIndex;

    int spareValue;

    /**
     * Screen state: 2 widens the banner, 1 grows the frame, 0 shows the tab, 3 takes a typed tab
     * number. Starting at 2 makes the first frame after the intro begin with the banner animation.
     */
    int mode = 2;

    // Frame rectangles (x, y, width, height) for each step of the frame animation.
    int[][] regions = {{44, 50, 40, 24}, {30, 42, 68, 40}, {18, 33, 92, 58}, {10, 26, 108, 72}};

    /**
     * Corner insets per frame: index 0 gives no cut corners, index 1 cuts 8 pixels in both
     * directions; paint uses index 0 only while the frame is at region 0.
     */
    int[][] offsets = {{0, 0}, {8, 8}};

    /**
     * Starts at the full-size frame; mode 1 resets it to 0 and grows it one step per frame.
     */
    int regionIndex = regions.length - 1;

    int offsetIndex = 1;

    /**
     * Result of wrapText on pageText; its length is treated as the number of lines for paging,
     * page counts and scroll limits.
     */
    int[] wrappedLines;

    /**
     * Set to -1 with timeout 119 both at intro step 6 and when the frame animation completes.
     */
    int selectionIndex;

    int timeout;

    /**
     * Number of text pages plus one: slot 0 of the scrollbar stands for the picture and slots 1 to
     * n for the text pages.
     */
    int pageCount;

    /**
     * Current tab from 0 to 23, wrapping both ways; static, so it survives across instances and is
     * read when the index list is opened.
     */
    static byte tabIndex;

    /**
     * Tab number typed in mode 3, from 0 to 24; 0 means nothing typed yet and shows a blinking
     * "--".
     */
    byte numberEntry = 0;

    /**
     * Cycles 0 to 10; the placeholder is drawn while it is below 8, so it shows for 8 of every 11
     * frames.
     */
    byte blinkCounter;
    /**
     * One entry per tab picking one of the two homeImages slots: even tabs use slot 0, odd tabs
     * slot 1.
     */
    byte[] tabImageIds = {0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1};
    /**
     * Index of the first wrapped line shown; moved in steps of linesPerPage, so page number is
     * textOffset / linesPerPage.
     */
    byte textOffset;

    /**
     * Set when pageText is rebuilt: 7 for language 0 and 4 for language 1 in mode 0, and 4 for
     * language 1 in mode 3.
     */
    byte linesPerPage;

    boolean spareFlag = true;

    /**
     * False shows the tab's picture inside the frame, true shows a text page; the first DOWN press
     * only sets it, without moving textOffset.
     */
    boolean textScrolled;

    /**
     * Keeps the owning canvas; no images are loaded here, since paint loads them during the intro
     * and on demand.
     */
    public VaastuGuide(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Draws one frame and advances whatever animation is running, so it must be called repeatedly;
     * nothing else in this class moves the intro, banner or frame forward.
     */
    public void paint(Graphics g) {
        if (!introFinished) {
            // Intro screen: black background and a 100-pixel progress track starting at x=14 on
            // row 111.
            g.setColor(0);
            g.fillRect(0, 0, 128, 128);
            g.setColor(16759296);
            g.fillRect(14, 111, 100, 1);
            // A failed image load jumps to the catch before introStep is incremented, so the same
            // step is retried on the next paint.
            try {
                if (introStep == 0) {
                    if (remoteBoxImage == null) {
                        remoteBoxImage = Image.createImage("/remote-box.png");
                    }
                } else if (introStep == 1 || introStep == 2 || introStep == 3 || introStep == 4 || introStep == 5) {
                } else if (introStep == 6) {
                    // Step 6 resets the tab view so that the first tab opens with the frame at
                    // full size and with text rebuilt from scratch.
                    selectionIndex = -1;
                    timeout = 119;
                    pageText = null;
                    wrappedLines = null;
                    regionIndex = regions.length - 1;
                    offsetIndex = 1;
                } else if (introStep == 7) {
                    // The null checks let a repeated intro reuse images that are already loaded
                    // instead of reading them again.
                    if (curveImage == null) {
                        curveImage = Image.createImage("/curve.png");
                    }
                    if (curve180Image == null) {
                        curve180Image = Image.createImage("/curve_180.png");
                    }
                } else if (introStep == 8) {
                    if (curve01Image == null) {
                        curve01Image = Image.createImage("/curve01.png");
                    }
                    if (curve01FlippedImage == null) {
                        curve01FlippedImage = Image.createImage("/curve01_180.png");
                    }
                } else if (introStep == 9 || introStep == 10) {
                }
                // Red fill over the track grows 10 pixels per step: 0 at step 0, 100 (the whole
                // track) at step 10.
                g.setColor(255, 0, 0);
                g.fillRect(14, 111, (10 * introStep), 1);
                GameCanvas.regularFonts[1].drawText(g, introText, 64, 98, 17, true);
                // Steps 0 to 9 advance; step 10 marks the intro finished and rewinds the counter,
                // giving eleven painted intro frames when no load fails.
                if (introStep < 10) {
                    introStep++;
                } else if (introStep == 10) {
                    introFinished = true;
                    introStep = 0;
                }
            } catch (Exception e) {
                System.out.println("Error in canvaschange=0, creating = " + introStep);
            }
        } else if (introFinished) {
            GameCanvas.cursorIndex = 1;
            // Advances the running animation before anything is drawn, so a mode switched here is
            // already painted in this same frame.
            switch (mode) {
                case 1:
                    // Frame growth: entering with index 0, successive frames show regions 0, 1, 2,
                    // 3, and the next increment to 4 is clamped back to 3 and switches to mode 0.
                    regionIndex++;
                    if (regionIndex >= regions.length) {
                        regionIndex = regions.length - 1;
                        mode = 0;
                        selectionIndex = -1;
                        timeout = 119;
                        // The current tab's picture is loaded only when its slot is empty; a
                        // failed load is reported and leaves the slot null.
                        if (homeImages[tabImageIds[tabIndex]] == null) {
                            try {
                                homeImages[tabImageIds[tabIndex]] = Image.createImage("/img" + tabImageIds[tabIndex] + ".png");
                            } catch (Exception e) {
                                System.out.println("Error: can't create homeImgs");
                            }
                        }
                    }
                    // Only the smallest frame uses the zero inset, which paintRegionBorder draws
                    // as a plain rectangle.
                    if (regionIndex == 0) {
                        offsetIndex = 0;
                    } else {
                        offsetIndex = 1;
                    }
                    break;
                case 2:
                    // Widens the banner through GameCanvas.bannerWidths; after the last width the
                    // step returns to 0 and the frame animation starts from its smallest region.
                    GameCanvas.bannerStep++;
                    if (GameCanvas.bannerStep >= GameCanvas.bannerWidths.length) {
                        GameCanvas.bannerStep = 0;
                        mode = 1;
                        regionIndex = 0;
                        offsetIndex = 0;
                    }
                    break;
            }
            // Resets the clip before the full redraw, since paintBanner and earlier frames narrow
            // it.
            g.setClip(0, 0, 128, 128);
            g.drawImage(GameCanvas.menuScreen.background, 0, 0, ANCHOR_TOP_LEFT);
            g.setColor(117, 4, 0);
            // Fills the panel from row 40 down to the bottom edge behind the frame and text.
            g.fillRect(0, 40, 128, 88);
            g.drawImage(remoteBoxImage, 5, 5, ANCHOR_TOP_LEFT);
            // Shared frame counter cycling 0 to 5; values below 3 and from 3 up select two
            // positions one pixel apart, making the arrows bob every three frames.
            GameCanvas.frameCounter++;
            if (GameCanvas.frameCounter > 5) {
                GameCanvas.frameCounter = 0;
            }
            g.setColor(255, 0, 0);
            // The scroll hint is hidden only in language 0 while entering a number; all other
            // cases draw it.
            if (GameCanvas.language != 0 || mode != 3) {
                GameCanvas.regularFonts[1].drawText(g, scrollHint, 5 + remoteBoxImage.getWidth() + 3, 3, 34, true);
            }
            if (GameCanvas.language != 1) {
                GameCanvas.regularFonts[1].drawText(g, remoteHint, 5 + remoteBoxImage.getWidth() + 3, 13, 34, true);
            }
            switch (mode) {
                case 0:
                    // Shows the banner at row 109, the one-based tab number (1 to 24) centred on
                    // the remote box and the room name from row 0 of roomNames centred on the
                    // banner.
                    paintBanner(g, 109);
                    GameCanvas.regularFonts[2].drawText(g, tabIndex + 1 + "", (5 + (remoteBoxImage.getWidth() / 2)), (5 + (remoteBoxImage.getHeight() / 2)), 17, true);
                    GameCanvas.regularFonts[2].drawText(g, GameCanvas.roomNames[0][tabIndex], 64, (109 + (GameCanvas.yellowTab.getHeight() / 2)), 17, true);
                    // Rebuilt only after onKey or a mode change cleared pageText, so the text is
                    // converted and wrapped once per visit, not every frame.
                    if (pageText == null) {
                        // A fresh tab always starts at its first text page.
                        textOffset = 0;
                        switch (GameCanvas.language) {
                            case 0:
                                // Language 0 shows 7 lines per page; the inner switch has one case
                                // per tab index 0 to 23, each converting its text with font 0's
                                // toDisplayText.
                                linesPerPage = 7;
                                switch (tabIndex) {
                                    case 0:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("BEDROOMS^--------^BEDROOMS SHOULD NOT BE LOCATED IN THE FOLLOWING DIRECTIONS:^" +
                                                        "^NORTH-EAST & WEST:^   BEDROOMS IN THESE DIRECTIONS MAY LEAD TO THE POSSIBILITY OF MORE GIRLS BEING BORN IN THE FAMILY.^" +
                                                        "^SOUTH-EAST:^   A BEDROOM SITUATED IN THIS DIRECTION WILL LEAD TO CHILDREN NOT TAKING AN INTEREST IN THEIR STUDIES, LACK OF RESTFUL SLEEP, ANGER IN THE FAMILY AND HASTILY TAKEN DECISIONS." +
                                                        "^^MASTER BEDROOM^--------------^A ROOM FACING THE SOUTH-WEST IS BEST SUITED FOR THE MASTER BEDROOM OR THE ROOM OCCUPIED BY THE HEAD OF THE FAMILY." +
                                                        "^^^CHILDREN'S ROOM^--------------^THE NORTH-WEST DIRECTION IS IDEAL FOR THE CHILDREN'S ROOM. THE BATHROOMS IN THIS ROOM SHOULD ALSO BE CONSTRUCTED AS PER VAASTU PRINCIPLES." +
                                                        "^^^GUEST ROOM^----------^ROOMS FACING THE NORTH-WEST DIRECTION ARE GOOD AS GUEST-ROOMS. THESE ROOMS ARE ALSO BENEFICIAL FOR GIRLS." +
                                                        "^^PATIENT'S ROOM^--------------^FOR CONSTRUCTION OF THE PATIENT'S ROOM, THE SOUTH-WEST OR NORTH-WEST CORNERS OF THE HOUSE ARE GOOD. " +
                                                        "FOR AN EARLY RECOVERY, THE PATIENT SHOULD SLEEP FACING THE SOUTH.");
                                        break;
                                    case 1:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("BALCONY^-------^   1) BALCONIES CONSTRUCTED IN THE NORTH-EAST BRING GOOD HEALTH & WEALTH TO THE FAMILY." +
                                                        "^^   2) A BALCONY IN THE SOUTH-WEST CORNER SHOULD BE COVERED EITHER BY GLASS OR SCREENS.");
                                        break;
                                    case 2:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("BATHROOMS^---------^   1) THE WEST & SOUTH DIRECTIONS ARE SUITABLE FOR CONSTRUCTION OF BATHROOMS BUT THE FLOW OF ITS DRAINS SHOULD BE TOWARDS THE NORTH-EAST." +
                                                        "^^   2) IN CASE THE DRAIN WATER FLOWS IN AN ANTI-CLOCK MOVEMENT AND NOT TOWARDS THE NORTH-EAST, A STATUE OF GANESHJI SHOULD BE KEPT IN THE NORTH-EAST CORNER FACING TOWARDS THE WEST TO GUARD AGAINST ANY ILL EFFECTS." +
                                                        "^^   3) THE COMMODE SHOULD FACE THE SOUTH OR WEST.^^   4) THE EXHAUSTS SHOULD BE FITTED ON THE NORTH OR EAST WALL." +
                                                        "^   5) THE SOUTH-EAST IS THE 'AGNEYA' CORNER (THE FIRE LORD'S CORNER). HENCE THINGS ASSOCIATED WITH HEAT LIKE THE GEYSER SHOULD BE FITTED IN THIS AREA." +
                                                        "^^^^^TOILET^------^IDEALLY, THE TOILET SHOULD NOT BE ATTACHED TO THE BATHROOM. HOWEVER, DUE TO LACK OF SPACE THESE DAYS, THIS MIGHT NOT BE POSSIBLE, IN WHICH CASE THE FOLLOWING POINTS SHOULD BE TAKEN INTO CONSIDERATION:" +
                                                        "^^   1) THE TOILET SHOULD NEVER BE BUILT IN THE EASTERN OR THE 'ISHAN ANGLE'." +
                                                        "^^   2) THE TOILET SHOULD BE CONSTRUCTED ONLY TOWARDS THE WEST OR THE SOUTH." +
                                                        "^   3) ONE SHOULD BE FACING THE WEST OR SOUTH WHILE USING THE TOILET.");
                                        break;
                                    case 3:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("DINING ROOM^-----------^IF A PART OF THE DRAWING ROOM, THE SOUTH-EAST CORNER IS A GOOD PLACE FOR THE DINING TABLE.");
                                        break;
                                    case 4:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("DOORS^-----^   1) WE ARE CONSTANTLY SURROUNDED BY MAGNETIC WAVES. AS WE ENTER A ROOM, THE WAVES THAT EMERGE FROM ITS DOORS HAVE AN EFFECT ON OUR MINDS. HENCE, THESE SHOULD BE BUILT EITHER IN THE NORTH OR THE EAST." +
                                                        "^^   2) IT IS PREFERABLE THAT A PAINTING OR A WINDOW BE PLACED OPPOSITE EVERY DOOR." +
                                                        "^^   3) NO SHADOWS SHOULD BE CAST ON THE DOOR." +
                                                        "^^   4) THE IMAGE OF GAJALAXMI AT THE MAIN DOOR IS SAID TO BE VERY AUSPICIOUS." +
                                                        "^^   5) COMPARED TO THE UPPER FLOORS, THE GROUND FLOOR SHOULD HAVE MORE DOORS." +
                                                        "^^   6) THE MAIN DOORS OF TWO HOUSES SHOULD NEVER BE OPPOSITE ONE ANOTHER.");
                                        break;
                                    case 5:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("DRAWING ROOM^------------^   1) THE NORTH-WEST, SOUTH OR WEST DIRECTION IS VERY GOOD FOR THE LOCATION OF THE DRAWING ROOM." +
                                                        "^^   2) THE FURNITURE SHOULD BE PLACED IN THE SOUTH & WEST DIRECTIONS." +
                                                        "^   3) THE NORTH & EAST DIRECTIONS SHOULD BE OPEN & SPACIOUS AS FAR AS POSSIBLE.");
                                        break;
                                    case 6:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("ENTERTAINMENT ROOM^-------------^ENTERTAINMENT IS AN IMPORTANT PART OF ONE'S LIFE. THE NORTH-WEST OR THE SOUTH IS AN IDEAL POSITION FOR THIS ROOM.");
                                        break;
                                    case 7:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("GARAGES^-------^THE SOUTH-EAST OR NORTH-EAST CORNERS ARE GOOD FOR CONSTRUCTION OF GARAGES BUT ONE MUST KEEP IN MIND THAT THE LOAD ON THE EASTERN & NORTHERN WALL SHOULD BE THE LIGHTEST.");
                                        break;
                                    case 8:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("THE GUARD ROOM^--------------^THE IDEAL POSITION FOR THE CONSTRUCTION OF THE GUARD ROOM IS NEXT TO THE MAIN GATE. THE GUARD ROOM SHOULD ALWAYS BE SEVEN FEET OR LESS IN HEIGHT.");
                                        break;
                                    case 9:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("KITCHEN^-------^   1) THE KITCHEN SHOULD NOT BE DIRECTLY FACING THE MAIN DOOR." +
                                                        "^^   2) THE CORNER OF THE FIRE LORD, THE SOUTH-EAST, IS IDEAL FOR CONSTRUCTION OF THE KITCHEN." +
                                                        "^^   3) WHILE COOKING ONE MUST ALWAYS FACE THE EAST. IT IS PREFERABLE IF THE COLOUR OF THE STONE ON WHICH FOOD IS PREPARED IS RED." +
                                                        "^^   4) ANY SOURCE OF WATER, E.G. WATER TAP, SHOULD BE IN THE NORTH-EAST DIRECTION." +
                                                        "^^   5) SINCE THE NORTH-WEST DIRECTION IS A SOURCE OF AIR, THE KITCHEN CAN ALSO BE PLACED THERE, AS IT WOULD BE A COMBINATION OF FIRE & AIR. BUT ONE MUST FACE EASTWARD WHILE COOKING." +
                                                        "^   6) THE NORTH-EAST CORNER REPRESENTS WATER; FIRE & WATER ARE NEVER COMPATIBLE. IF A KITCHEN IS CONSTRUCTED IN THIS DIRECTION, IT WOULD LEAD TO CONFLICT, & DESTROY ALL PEACE & LOVE IN THE FAMILY.");
                                        break;
                                    case 10:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("LAUNDRY^-------^THE SOUTH-EAST OR AGNI CORNER IS THE BEST PLACE FOR LAUNDRY AS THE USE OF HOT WATER IS REQUIRED. JUST AS IN THE BATHROOM, THE FLOW OF THE DRAIN SHOULD BE IN THE NORTH-EAST DIRECTION.");
                                        break;
                                    case 11:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("MAIN GATE^---------^THE DIRECTION OF THE PLOT LARGELY DICTATES THE POSITION OF THE MAIN GATE, BUT IN GENERAL BOTH EAST & WEST DIRECTIONS ARE CONSIDERED GOOD FOR THIS PURPOSE.");
                                        break;
                                    case 12:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("MAIN SWITCH^-----------^   1) THE SOUTH-EAST CORNER, OR THE CORNER OF THE FIRE LORD, SHOULD BE THE JUNCTION FOR THE MAIN SWITCH AS WELL AS ALL OTHER ELECTRIC WIRES IN THE HOUSE." +
                                                        "^^   2) TO REMOVE THE ILL-EFFECTS OF HIGH VOLTAGE OVERHEAD WIRES, A PLASTIC PIPE FILLED WITH LIME SHOULD BE LAID FROM ONE CORNER OF THE AFFECTED AREA TO THE OTHER SUCH THAT BOTH ENDS OF THE PIPE ARE AT LEAST THREE FEET LONGER THAN REQUIRED.");
                                        break;
                                    case 13:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("MEZZANINE FLOOR^---------------^THE SOUTH OR WEST ARE SUITABLE DIRECTIONS FOR THE MEZZANINE FLOOR BECAUSE AS PER THE RULES OF VAASTU, THE SOUTH-WEST PORTION SHOULD BE SLIGHTLY HIGHER OR RAISED.");
                                        break;
                                    case 14:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("OPEN SPACE^----------^OPEN SPACES SHOULD BE FAR MORE IN THE NORTH, EAST & NORTH-EAST DIRECTIONS AS COMPARED TO THOSE IN THE WEST & SOUTH DIRECTIONS.");
                                        break;
                                    case 15:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("PORTICO^-------^THE PORTICO SHOULD BE BUILT IN THE NORTH-EAST DIRECTION AND ITS HEIGHT SHOULD BE LESS THAN THAT OF THE MAIN ROOF.");
                                        break;
                                    case 16:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("PRAYER ROOM^-----------^   1) FOR PROSPERITY THE PRAYER ROOM SHOULD BE IN THE NORTH-EAST CORNER OF THE HOUSE & THE IDOL SHOULD BE PLACED FACING THE NORTH OR EAST." +
                                                        "^^   2) THE DEITY SHOULD NEVER BE PLACED IN SUCH A WAY THAT IT IS FACING THE SOUTH." +
                                                        "^^   3) FACING NORTHWARDS & SITTING NEAR THE NORTHERN WALL WHILE PRAYING HELPS ONE GAIN KNOWLEDGE." +
                                                        "^^   4) SITTING IN THE EASTERN PART OF THE ROOM & FACING EASTWARDS WHILE PRAYING HELPS IN ECONOMIC PROSPERITY.");
                                        break;
                                    case 17:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("SAFE^----^   1) THE NORTH IS WHERE ONE SHOULD KEEP PETTY CASH FOR DAILY EXPENSES." +
                                                        "^   2) OTHER VALUABLES & JEWELLERY SHOULD BE KEPT IN A SAFE FACING THE SOUTH, AS THIS WILL ADD TO THE RICHES.");
                                        break;
                                    case 18:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("STAIRCASE^---------^   1) STAIRCASES SHOULD IDEALLY BE LOCATED IN THE SOUTHERN OR SOUTH-WESTERN PARTS OF THE BUILDING." +
                                                        "^^   2) THE STEPS SHOULD BE CONSTRUCTED IN SUCH A WAY THAT THE CLIMB IS EITHER FROM EAST TO WEST OR NORTH TO SOUTH." +
                                                        "^^   3) ALL LANDINGS & TURNINGS SHOULD WIND CLOCKWISE." +
                                                        "^^   4) THE NUMBER OF STEPS IN A STAIRCASE SHOULD ALWAYS BE ODD, SO THAT ONE STARTS & REACHES THE CLIMB ON THE SAME FOOT." +
                                                        "^^   5) THE NORTH-EAST DIRECTION IS NOT SUITABLE FOR STAIRCASES. IN THE EVENTUALITY THAT A STAIRCASE IS BUILT IN THAT DIRECTION, A ROOM CONSTRUCTED IN THE SOUTH-EAST WILL LESSEN ITS ILL EFFECTS." +
                                                        "^^   6) A TOILET OR PUJA ROOM SHOULD NEVER BE BUILT UNDER A STAIRCASE.");
                                        break;
                                    case 19:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("STORE-ROOM^----------^THE SOUTH-EAST CORNER OF THE KITCHEN, WHICH IS THE CORNER OF AGNI OR THE FIRE LORD WHO GIVES US THE MOST IN LIFE, IS THE BEST POSITION FOR THE STOREROOM.");
                                        break;
                                    case 20:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("STUDY ROOM^----------^   1) THE STUDY ROOM SHOULD BE SITUATED IN THE NORTH-EAST CORNER." +
                                                        "^   2) FOR BETTER BENEFITS, IT IS RECOMMENDED THAT THE STUDY ROOM & THE PUJA ROOM SHOULD BE ADJACENT TO EACH OTHER.");
                                        break;
                                    case 21:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("WATER TANK^----------^THE IDEAL PLACE TO FIT A WATER-TANK IS THE NORTH-WEST. HOWEVER, IT COULD ALSO BE FITTED IN THE WEST.");
                                        break;
                                    case 22:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("WELL & TUBE WELL^---------------^TUBE WELLS OR WELLS SHOULD BE CONSTRUCTED IN THE NORTH-EAST CORNER. IF CONSTRUCTED ELSEWHERE THEY COULD HAVE THE FOLLOWING IMPLICATIONS:" +
                                                        "^^NORTH: PEACE AND HAPPINESS^^EAST: EXTREME WEALTH^^SOUTH: SHORTAGE OF FEMALE MEMBERS OR MISERIES.^^WEST: STOMACH AND SEXUAL TROUBLES AMONG MALE MEMBERS." +
                                                        "^^NORTH-WEST: ENEMY CREATES TROUBLE.^^SOUTH-WEST: DISAGREEMENT WITH THE SON.^^SOUTH-WEST: FEAR OF DEATH.^^CENTER OF THE HOUSE: CAUSES HEAVY MONETARY LOSSES." +
                                                        "^THE BAD EFFECTS OF BORING IN THE WRONG DIRECTION CAN BE NULLIFIED BY PLACING A PICTURE OF PANCHMUKHI HANUMANJI FACING THE SOUTH-EAST DIRECTION OF THE BORING.");
                                        break;
                                    case 23:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("WINDOWS^-------^FOR THE FAMILY'S SUCCESS & HAPPINESS, WINDOWS SHOULD ALWAYS BE SITUATED OPPOSITE DOORS SO THAT THE CYCLES OF POSITIVITY & NEGATIVITY CAN BOTH BE COMPLETED.");
                                }
                                break;
                            case 1:
                                // Language 1 shows 4 lines per page, with the same one case per
                                // tab index.
                                linesPerPage = 4;
                                switch (tabIndex) {
                                    case 0:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 1:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 2:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 3:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 4:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 5:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 6:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 7:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 8:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 9:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 10:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 11:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 12:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 13:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 14:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 15:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 16:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 17:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 18:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 19:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 20:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 21:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 22:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                        break;
                                    case 23:
                                        pageText = GameCanvas.regularFonts[0]
                                                .toDisplayText("");
                                }
                        }
                        // Wraps with the argument 100; the line count of the result drives
                        // pageCount, paging and the page indicator.
                        wrappedLines = GameCanvas.regularFonts[0].wrapText(pageText, 100);
                        // Pages rounded up plus the picture slot: 16 lines at 7 per page give 2
                        // full pages, a third for the 2 left over, and pageCount 4.
                        pageCount = ((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0)) + 1;
                    }
                    g.setClip(0, 0, 128, 128);
                    g.setColor(255, 210, 0);
                    // Scrollbar: a 5x70 outline at (121,28) around a 2x67 track at (123,30);
                    // thumbs below are drawn inside the 67-pixel track.
                    g.drawRect(121, 28, 5, 70);
                    g.setColor(16711680);
                    g.fillRect(123, 30, 2, 67);
                    g.setColor(16777215);
                    // Up arrow near the top and down arrow near the bottom, both shifted one pixel
                    // outward on frames 3 to 5 of the counter.
                    if (GameCanvas.frameCounter < 3) {
                        GameCanvas.menuScreen.drawArrow(g, 123, 22, 3, 0);
                        GameCanvas.menuScreen.drawArrow(g, 123, 104, 3, 180);
                    } else {
                        GameCanvas.menuScreen.drawArrow(g, 123, 21, 3, 0);
                        GameCanvas.menuScreen.drawArrow(g, 123, 105, 3, 180);
                    }
                    if (textScrolled) {
                        g.setColor(0);
                        // Three black rectangles form the text panel minus two corners. For region
                        // 3 with inset 8 they are 100x64 at (17,27), 94x8 at (18,90) and 8x64 at
                        // (11,34); the uncovered top-left and bottom-right corners are filled by
                        // the curve images next.
                        g.fillRect((regions[regionIndex][0] + offsets[offsetIndex][0]) - 1, regions[regionIndex][1] + 1, regions[regionIndex][2] - offsets[offsetIndex][0], regions[regionIndex][3] - offsets[offsetIndex][1]);
                        g.fillRect(regions[regionIndex][0] + offsets[offsetIndex][0], (regions[regionIndex][1] + regions[regionIndex][3]) - offsets[offsetIndex][1], regions[regionIndex][2] - (((offsets[offsetIndex][0]) - 1) << 1), offsets[offsetIndex][1]);
                        g.fillRect(regions[regionIndex][0] + 1, regions[regionIndex][1] + offsets[offsetIndex][1], offsets[offsetIndex][0], regions[regionIndex][3] - offsets[offsetIndex][1]);
                        // Top-left curve sits one pixel inside the frame; the flipped one is
                        // anchored by its bottom-right corner to the frame's bottom-right,
                        // (118,98) for region 3.
                        g.drawImage(curve01Image, ((regions[regionIndex][0]) + 1), (regions[regionIndex][1]) + 1, ANCHOR_TOP_LEFT);
                        g.drawImage(curve01FlippedImage, (regions[regionIndex][0]) + (regions[regionIndex][2]), (regions[regionIndex][1]) + (regions[regionIndex][3]), ANCHOR_BOTTOM_RIGHT);
                        // Draws linesPerPage lines starting at line textOffset, from (14,30).
                        GameCanvas.regularFonts[0].drawWrappedLines(g, pageText, wrappedLines, 14, 30, textOffset, linesPerPage, 34, true);
                        g.setColor(16777215);
                        // Thumb for page p occupies slot p+1 of pageCount. With pageCount 3 and
                        // page 0 it starts at 30 + 67/3 = 52 and is 44 - 22 = 22 pixels tall.
                        g.fillRect(123, 30 + (((textOffset / linesPerPage) + 1) * 67 / pageCount), 2, ((((textOffset / linesPerPage) + 2) * 67 / pageCount) - (((textOffset / linesPerPage) + 1) * 67 / pageCount)));
                        // The page indicator appears only when the text spans more than one page.
                        if ((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0) > 1) {
                            switch (GameCanvas.language) {
                                case 0:
                                    // Language 0 prints "current/total", e.g. "2/3" at textOffset
                                    // 7 with 7 lines per page and 16 lines.
                                    GameCanvas.regularFonts[0].drawText(g, (textOffset / linesPerPage) + 1 + "/" + ((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0)), 64, (105 - GameCanvas.regularFonts[0].getLineHeight()), 33, true);
                                    break;
                                case 1:
                                    // Language 1 formats both numbers with formatInt and joins
                                    // them directly, two pixels lower than the language 0 form.
                                    GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt((textOffset / linesPerPage) + 1) + "" + GameCanvas.regularFonts[0].formatInt((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0)), 64, (107 - GameCanvas.regularFonts[0].getLineHeight()), 33, true);
                            }
                        }
                    } else {
                        g.setColor(255, 210, 0);
                        g.setColor(16777215);
                        // Picture view highlights slot 0 of the scrollbar, 67 / pageCount pixels
                        // tall.
                        g.fillRect(123, 30, 2, 67 / pageCount);
                        // The picture is placed at the full-size frame position (10,27) regardless
                        // of the current region index.
                        g.drawImage(homeImages[tabImageIds[tabIndex]], regions[regions.length - 1][0], regions[regions.length - 1][1] + 1, ANCHOR_TOP_LEFT);
                    }
                    // Border is drawn last so its lines and corner images sit over the panel and
                    // picture.
                    g.setClip(0, 0, 128, 128);
                    paintRegionBorder(g);
                    break;
                // During the banner and frame animations only the frame outline and banner are
                // drawn, with no text.
                case 1:
                    paintRegionBorder(g);
                    paintBanner(g, 109);
                    break;
                case 2:
                    paintRegionBorder(g);
                    paintBanner(g, 109);
                    break;
                // Number entry: shows the key help text and the digits typed so far in place of
                // the tab number.
                case 3:
                    paintRegionBorder(g);
                    // Help text is built once per entry into mode 3; language 1 also sets 4 lines
                    // per page, while language 0 keeps linesPerPage from the tab view.
                    if (pageText == null) {
                        textOffset = 0;
                        switch (GameCanvas.language) {
                            case 0:
                                pageText = GameCanvas.regularFonts[0]
                                        .toDisplayText("- USE KEYS 0-9 TO ENTER TAB NUMBERS (1-24).^- PRESS * TO CONFIRM.^- PRESS C TO CLEAR.");
                                break;
                            case 1:
                                linesPerPage = 4;
                                pageText = GameCanvas.regularFonts[0]
                                        .toDisplayText("");
                        }
                        wrappedLines = GameCanvas.regularFonts[0].wrapText(pageText, 100);
                    }
                    // Language 0 draws every wrapped help line at once; language 1 draws one page
                    // of linesPerPage lines from textOffset.
                    GameCanvas.regularFonts[0].drawWrappedLines(g, pageText, wrappedLines, 14, 40, textOffset, GameCanvas.language == 0 ? wrappedLines.length : linesPerPage, 18, true);
                    if (GameCanvas.language == 1) {
                        switch (GameCanvas.language) {
                            case 0:
                                GameCanvas.regularFonts[0].drawText(g, (textOffset / linesPerPage) + 1 + "/" + ((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0)), 64, (105 - GameCanvas.regularFonts[0].getLineHeight()), 33, true);
                                break;
                            case 1:
                                GameCanvas.regularFonts[0].drawText(g, GameCanvas.regularFonts[0].formatInt((textOffset / linesPerPage) + 1) + "" + GameCanvas.regularFonts[0].formatInt((wrappedLines.length / linesPerPage) + ((wrappedLines.length % linesPerPage) > 0 ? 1 : 0)), 64, (107 - GameCanvas.regularFonts[0].getLineHeight()), 33, true);
                        }
                    }
                    // # in this mode leaves number entry and replays the frame animation for the
                    // same tab.
                    GameCanvas.regularFonts[1].drawText(g, "BACK(#)", 126, (126 - GameCanvas.regularFonts[1].getLineHeight()), 36, true);
                    // Until a digit is typed the centre of the remote box blinks "--"; afterwards
                    // it shows numberEntry, e.g. "19".
                    if (numberEntry == 0) {
                        // blinking placeholder while no tab number has been typed
                        blinkCounter++;
                        if (blinkCounter > 10) {
                            blinkCounter = 0;
                        }
                        if (blinkCounter < 8) {
                            GameCanvas.regularFonts[2].drawText(g, "--", (5 + (remoteBoxImage.getWidth() / 2)), (5 + (remoteBoxImage.getHeight() / 2)), 17, true);
                        }
                    } else {
                        GameCanvas.regularFonts[2].drawText(g, "" + numberEntry, (5 + (remoteBoxImage.getWidth() / 2)), (5 + (remoteBoxImage.getHeight() / 2)), 17, true);
                    }
                    break;
            }
            // Bottom soft-key labels appear on every screen except number entry, which draws its
            // own BACK label.
            if (mode != 3) {
                GameCanvas.regularFonts[1].drawText(g, "INDEX(#)", 126, (130 - GameCanvas.regularFonts[1].getLineHeight()), 36, true);
                GameCanvas.regularFonts[1].drawText(g, "MENU(*)", 2, (130 - GameCanvas.regularFonts[1].getLineHeight()), 34, true);
            }
        }
    }

    /**
     * Draws the frame outline for regions[regionIndex]: region 2 uses a bitmap loaded on first
     * use, region 0 a plain rectangle, and the other regions four lines with two corner images.
     */
    public void paintRegionBorder(Graphics g) {
        if (regionIndex == 2) {
            try {
                if (frameImage == null) {
                    frameImage = Image.createImage("/fram.png");
                }
            } catch (Exception e) {
                System.out.println("Error: can't create picBorFrame");
            }
            g.drawImage(frameImage, regions[regionIndex][0], regions[regionIndex][1], ANCHOR_TOP_LEFT);
        } else {
            g.setColor(255, 210, 0);
            if (regionIndex > 0) {
                // For region 3 with inset 8: left edge x=10 from y=98 up to 33, bottom edge y=98
                // from x=10 to 111, right edge x=117 from y=26 down to 90, top edge y=26 from
                // x=117 back to 16. The gaps at the top-left and bottom-right are closed by the
                // curve images at (10,26) and (110,91).
                g.drawLine(regions[regionIndex][0], (regions[regionIndex][1] + regions[regionIndex][3]), regions[regionIndex][0], (regions[regionIndex][1] + offsets[offsetIndex][1]) - 1);
                g.drawLine(regions[regionIndex][0], (regions[regionIndex][1] + regions[regionIndex][3]), (regions[regionIndex][0] + regions[regionIndex][2]) - offsets[offsetIndex][0] + 1, regions[regionIndex][1] + regions[regionIndex][3]);
                g.drawLine((regions[regionIndex][0] + regions[regionIndex][2]) - 1, regions[regionIndex][1], (regions[regionIndex][0] + regions[regionIndex][2]) - 1, (regions[regionIndex][1] + regions[regionIndex][3]) - offsets[offsetIndex][1]);
                g.drawLine((regions[regionIndex][0] + regions[regionIndex][2]) - 1, regions[regionIndex][1], (regions[regionIndex][0] + offsets[offsetIndex][0]) - 2, regions[regionIndex][1]);
                g.drawImage(curveImage, ((regions[regionIndex][0])), (regions[regionIndex][1]), ANCHOR_TOP_LEFT);
                g.drawImage(curve180Image, (((regions[regionIndex][0]) + (regions[regionIndex][2])) - offsets[offsetIndex][0]), (((regions[regionIndex][1]) + (regions[regionIndex][3])) - offsets[offsetIndex][1]) + 1, ANCHOR_TOP_LEFT);
            } else {
                g.drawRect(regions[regionIndex][0], regions[regionIndex][1], regions[regionIndex][2], regions[regionIndex][3]);
            }
        }
    }

    /**
     * Draws a horizontal tab at row offsetY centred on x=64, with width bannerWidths[bannerStep],
     * built from 16-pixel slices of the two tab images under successive clips.
     */
    public void paintBanner(Graphics g, int offsetY) {
        // Side arrows appear only at banner step 0, the value the step holds once the widening
        // animation has finished.
        if (GameCanvas.bannerStep == 0) {
            if (GameCanvas.frameCounter < 3) {
                g.drawImage(GameCanvas.arrowLeft, 8, offsetY, ANCHOR_TOP_RIGHT);
                g.drawImage(GameCanvas.arrowRight, 120, offsetY, ANCHOR_TOP_LEFT);
            } else {
                g.drawImage(GameCanvas.arrowLeft, 7, offsetY, ANCHOR_TOP_RIGHT);
                g.drawImage(GameCanvas.arrowRight, 121, offsetY, ANCHOR_TOP_LEFT);
            }
        }
        // A zero width draws nothing but the arrows.
        if (GameCanvas.bannerWidths[GameCanvas.bannerStep] > 0) {
            // Left end: a 16-pixel clip at x = 64 - width/2 showing the start of yellowTab. Right
            // end: a 16-pixel clip ending at 64 + width/2 showing yellowTabFlipped anchored to
            // that edge.
            g.setClip(64 - (GameCanvas.bannerWidths[GameCanvas.bannerStep] / 2), offsetY, 16, GameCanvas.yellowTab.getHeight());
            g.drawImage(GameCanvas.yellowTab, 64 - (GameCanvas.bannerWidths[GameCanvas.bannerStep] / 2), offsetY, ANCHOR_TOP_LEFT);
            g.setClip(64 + (GameCanvas.bannerWidths[GameCanvas.bannerStep] / 2) - 16, offsetY, 16, GameCanvas.yellowTab.getHeight());
            g.drawImage(GameCanvas.yellowTabFlipped, 64 + (GameCanvas.bannerWidths[GameCanvas.bannerStep] / 2), offsetY, ANCHOR_TOP_RIGHT);
            // The loop test does not involve columnIndex; the break ends it after columns 0 to
            // (width-32)/16, and nothing runs when width is 32 or less. Each column clips a
            // 16-pixel slot 16 pixels past the left end plus 16 per column and shifts yellowTab so
            // its second 16-pixel column fills the slot; width 64 gives slots at x=48, 64 and 80.
            for (int columnIndex = 0; (GameCanvas.bannerWidths[GameCanvas.bannerStep] - 32) > 0; columnIndex++) {
                if (columnIndex > ((GameCanvas.bannerWidths[GameCanvas.bannerStep] - 32) / 16)) {
                    break;
                }
                g.setClip((64 - ((GameCanvas.bannerWidths[GameCanvas.bannerStep] - 0) / 2)) + 16 + (16 * columnIndex), offsetY, 16, GameCanvas.yellowTab.getHeight());
                g.drawImage(GameCanvas.yellowTab, 64 - (GameCanvas.bannerWidths[GameCanvas.bannerStep] / 2) + (16 * columnIndex), offsetY, ANCHOR_TOP_LEFT);
            }
        }
        // Restores the full-screen clip, since callers draw text afterwards.
        g.setClip(0, 0, 128, 128);
    }

    /**
     * Handles one key press. Outside mode 3 most keys act only in mode 0 after the intro, so
     * presses during the banner or frame animation are ignored; in mode 3 the keys scroll the
     * help, confirm, clear or type digits.
     */
    public void onKey(int keyCode) {
        if (mode != 3) {
            switch (keyCode) {
                // Left soft key and * both return to the scene's main menu entry and release the
                // current tab's picture.
                case KEY_LEFT_SOFT:
                    if (introFinished && (mode == 0)) {
                        VaastuScene.sceneState = 2;
                        VaastuScene.subMenuActive = false;
                        VaastuScene.menuIndex = 0;
                        GameCanvas.screenState = 0;
                        homeImages[tabImageIds[tabIndex]] = null;
                    }
                    break;
                // Next tab, wrapping 23 to 0. The current picture slot is nulled before tabIndex
                // changes so it is the old tab's slot that is released; clearing the text and
                // setting mode 2 makes paint replay the banner and rebuild the page.
                case KEY_RIGHT:
                case KEY_NUM6:
                    if (introFinished && (mode == 0)) {
                        mode = 2;
                        pageText = null;
                        wrappedLines = null;
                        textScrolled = false;
                        homeImages[tabImageIds[tabIndex]] = null;
                        tabIndex++;
                        if (tabIndex == 24) {
                            tabIndex = 0;
                        }
                        SoundPlayer.playSound(0);
                    }
                    break;
                // Previous tab; the byte goes from 0 to -1 and is wrapped to 23.
                case KEY_LEFT:
                case KEY_NUM4:
                    if (introFinished && (mode == 0)) {
                        mode = 2;
                        pageText = null;
                        wrappedLines = null;
                        textScrolled = false;
                        homeImages[tabImageIds[tabIndex]] = null;
                        tabIndex--;
                        if (tabIndex < 0) {
                            tabIndex = 23;
                        }
                        SoundPlayer.playSound(0);
                    }
                    break;
                case KEY_DOWN:
                case KEY_NUM8:
                    if (introFinished && (mode == 0)) {
                        // The first press only switches from picture to text page 1, so a full
                        // page turn needs a second press.
                        if (!textScrolled) {
                            textScrolled = true;
                            SoundPlayer.playSound(0);
                            return;
                        }
                        // Moves one page down and undoes the move when it would pass the last
                        // line: with 16 lines and 7 per page the offsets are 0, 7 and 14, and 21
                        // is rejected.
                        textOffset += linesPerPage;
                        if (textOffset >= wrappedLines.length) {
                            textOffset -= linesPerPage;
                            return;
                        }
                        SoundPlayer.playSound(0);
                        return;
                    }
                    break;
                case KEY_UP:
                case KEY_NUM2:
                    if (introFinished && (mode == 0)) {
                        // Moving above the first page clamps to 0 and returns to the picture; the
                        // sound plays only if text was showing.
                        textOffset -= linesPerPage;
                        if (textOffset < 0) {
                            textOffset = 0;
                            if (textScrolled) {
                                SoundPlayer.playSound(0);
                            }
                            textScrolled = false;
                            return;
                        }
                        SoundPlayer.playSound(0);
                    }
                    break;
                case KEY_POUND:
                    if (introFinished && (mode == 0)) {
                        // Opens the index list with this tab selected, scrolling the list so the
                        // row is visible: with 5 visible rows, offset 0 and tab 7, the offset
                        // becomes 7 - 4 = 3, showing rows 3 to 7; a tab above the offset becomes
                        // the first row.
                        GameCanvas.menuScreen.selectedIndex = tabIndex;
                        if ((tabIndex - GameCanvas.menuScreen.listOffset) >= GameCanvas.menuScreen.visibleCounts[GameCanvas.language]) {
                            GameCanvas.menuScreen.listOffset = tabIndex - (GameCanvas.menuScreen.visibleCounts[GameCanvas.language] - 1);
                        } else if (tabIndex < GameCanvas.menuScreen.listOffset) {
                            GameCanvas.menuScreen.listOffset = tabIndex;
                        }
                        homeImages[tabImageIds[tabIndex]] = null;
                        VaastuScene.sceneState = 2;
                        VaastuScene.subMenuActive = true;
                        VaastuScene.menuIndex = 3;
                        VaastuScene.menuPage = 3;
                        GameCanvas.screenState = 0;
                        textScrolled = false;
                    }
                    break;
                case Canvas.KEY_STAR:
                    if (introFinished && (mode == 0)) {
                        VaastuScene.sceneState = 2;
                        VaastuScene.subMenuActive = false;
                        VaastuScene.menuIndex = 0;
                        GameCanvas.screenState = 0;
                        homeImages[tabImageIds[tabIndex]] = null;
                    }
                    break;
                // 0 enters number entry from the tab view; unlike the other keys it checks only
                // the mode, and it clears the text so paint builds the help text.
                case KEY_NUM0:
                    if (mode == 0) {
                        mode = 3;
                        numberEntry = 0;
                        pageText = null;
                        wrappedLines = null;
                        textScrolled = false;
                        homeImages[tabImageIds[tabIndex]] = null;
                    }
                    break;
            }
        } else {
            switch (keyCode) {
                // Help scrolling uses the same page step and end rule as the tab text but has no
                // picture view to return to.
                case KEY_DOWN:
                    textOffset += linesPerPage;
                    if (textOffset >= wrappedLines.length) {
                        textOffset -= linesPerPage;
                        return;
                    }
                    SoundPlayer.playSound(0);
                    return;
                case KEY_UP:
                    textOffset -= linesPerPage;
                    if (textOffset < 0) {
                        textOffset = 0;
                        return;
                    }
                    SoundPlayer.playSound(0);
                    return;
                // Leaving number entry replays the frame animation from its smallest region;
                // tabIndex is unchanged, so the same tab reopens and its text is rebuilt when mode
                // 0 starts.
                case KEY_POUND:
                    if (introFinished && (mode == 3)) {
                        pageText = null;
                        wrappedLines = null;
                        mode = 1;
                        regionIndex = 0;
                        offsetIndex = 0;
                    }
                    break;
                case Canvas.KEY_STAR:
                    // Confirms a typed number 1 to 24 as tab index 0 to 23 and replays the banner;
                    // with nothing typed, * does nothing.
                    if (numberEntry != 0) {
                        tabIndex = (byte) (numberEntry - 1);
                        pageText = null;
                        wrappedLines = null;
                        textScrolled = false;
                        mode = 2;
                        SoundPlayer.playSound(0);
                        break;
                    }
                    break;
                default:
                    // digit keys build a tab number from 1 to 24
                    if (keyCode >= KEY_NUM0 && keyCode <= 58) {
                        // A first key above KEY_NUM1 is taken as a single digit. Otherwise a digit
                        // is appended only while the entry is 0 or 1, or is 2 and the digit is 0
                        // to 4. So 1 then 9 gives 19, 2 then 4 gives 24, 2 then 5 keeps 2, 3 then
                        // 1 keeps 3, and a two-digit entry accepts nothing more.
                        if (numberEntry == 0 && (keyCode - KEY_NUM1) >= 1) {
                            numberEntry = (byte) ((10 * numberEntry) + (keyCode - KEY_NUM0));
                            break;
                        } else if ((numberEntry == 2 && ((keyCode - KEY_NUM0) >= 0 && (keyCode - KEY_NUM0) <= 4) || numberEntry < 2)) {
                            numberEntry = (byte) ((10 * numberEntry) + (keyCode - KEY_NUM0));
                        }
                    } else if (keyCode == KEY_CLEAR && numberEntry > 0) {
                        numberEntry /= 10;
                    }
                    break;
            }
        }
    }
}
