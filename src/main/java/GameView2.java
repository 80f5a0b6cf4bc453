/*
 * Draws every non-gameplay screen of the game (loading bar, splash, intro animation, main and
 * pause menus, instructions, story, top scores, country picker, activation prompt, win and lose
 * screens, score-submit prompt) and moves between them by reading and writing the shared static
 * MagicFingers.state. Each call to paint advances per-frame counters, so timed screens progress
 * only as often as the view is repainted, for example through refresh. keyPressed changes
 * selections for the current state and hands confirm keys to processSelect, which picks the next
 * state and often switches the display to the game canvas, score screen or a form. Several
 * "prepare" states reload images, set the first main-menu label and then jump to the screen they
 * prepare, so the label of item 0 later decides what that item does. The menu images must be
 * loaded by loadImages before any state that draws menuBg or menuTitle is painted.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's main view.  A GameView2 instance loads the images it needs
 * during the constructor, and it thereafter draws the loading, menu and
 * information screens and handles the key input on them.
 */
public final class GameView2 extends GameCanvas {

	/**
	 * the current page of the paged text
	 */
	public int pageIndex;

	/**
	 * reference to the game's midlet
	 */
	MagicFingers midlet;

	/**
	 * various images used in the game's screens
	 */
	Image loadingImage,introImage,introHeads[],bottomImage,menuBg, menuTitle;
	/**
	 * paging, scrolling and animation counters
	 */
	int stage, pageCount, scrollOffset, animFrame;
	/**
	 * Per-frame counter: the loading, splash and logo states add 5 per paint until it reaches 120
	 * (24 paints), and the intro state adds 1 per paint to pace the head animation; every state
	 * that finishes resets it to 0.
	 */
	byte frameCounter;

	/**
	 * input lock, score-submit and saved-game flags
	 */
	boolean inputLocked, waitingSubmit, hasSaved;
	/**
	 * names belonging to the top scores
	 */
	String topNames[] = {"A","B","C","D","E","F"};

	/**
	 * the top scores
	 */
	int[] topScores = {0, 0,0,0,0,0};

	/**
	 * an array storing the various menu options for the game's main menu
	 */
	String mainMenuItems[] = {"Start Game", "Instructions", "Sound On", "Top Score","Global Scorecard", "About Examplesoft", "Exit"};

	/**
	 * an array storing the various menu options for the game's pause
	 * menu
	 */
	String pauseMenuItems[] = {"Continue", "New Game", "Main Menu", "EXIT"};

	/**
	 * lines of the paged text currently shown
	 */
	String textLines[];

	/**
	 * the current selected menu option in the game's main menu
	 */
	int mainMenuSel;

	/**
	 * the current selected option in the pause menu
	 */
	int pauseMenuSel;

	/**
	 * the application state to return to after a screen is completed
	 */
	int returnState;

	/**
	 * first letters used to browse the country list
	 */
	String[] alphabet= {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w", "x", "y", "z"};
	
	
	/**
	 * One row per letter of alphabet, in the same order, so countryIndex selects both the
	 * highlighted letter and the row shown; every row ends with "other", and letters with no
	 * listed country have only that entry.
	 */
	String[][] countries = { {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan","other"},
			{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana","Brazil", "Brunei", "Bulgaria","other"},
			{"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic","other"},
			{"Denmark","other"},
			{"Ecuador", "Egypt", "Estonia", "Ethiopia","other"},
			{"Finland", "France","other"},
			{"Germany", "Ghana", "Greece","other"},
			{"Hong Kong", "Hungary","other"},
			{"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy","other"},
			{"Jamaica", "Japan", "Jordan","other"},
			{"Kazakhstan", "Kenya", "Kuwait","other"},
			{"Latvia", "Lebanon", "Libya", "Lithuania","other"},
			{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco","other"},
			{"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway","other"},
			{"Oman","other"},
			{"Pakistan", "Paraguay", "Peru","Philippines", "Poland", "Portugal","other"},
			{"Qatar","other"},
			{"Romania", "Russia","other"},
			{"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria","other"},
			{"Taiwan", "Tanzania", "Thailand","Turkey","other"},
			{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay","other"},
			{"Venezuela", "Vietnam","other"},
			{"other"},
			{"other"},
			{"Yemen","other"},
			{"Zambia", "Zimbabwe","other"}
			
			
	};

	
	/**
	 * countryIndex is 0..25 and wraps at both ends; countryItemIndex indexes into
	 * countries[countryIndex] and is reset to 0 whenever the letter changes, because rows differ
	 * in length.
	 */
	int countryIndex, countryItemIndex;



	/**
	 * 36 characters from which processSelect draws the random part of the activation request code.
	 */
	public static final char[] ALPHANUMERIC = {
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
		'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
	};

	/**
	 * Selected box on the activation screen (state 7777), 0 to 2, wrapping in both directions;
	 * processSelect acts on it.
	 */
	int optionIndex;

	/**
	 * Creates the view for the given midlet and loads the intro images.
	 */

	public GameView2(MagicFingers midlet) {

		// Passing false keeps key events delivered to keyPressed instead of suppressing them for
		// getKeyStates polling.
		super(false);

		this.midlet = midlet;
		// If any image is missing, the stack trace is printed and the remaining image fields stay
		// null, and the screens that draw them will then fail.
		try {
			loadingImage = Image.createImage("/loading.png");
			introImage = Image.createImage("/intro.png");
			introHeads = new Image[3];
			for (int i = 0; i<introHeads.length; i++) {
				introHeads[i] = Image.createImage("/introh"+i+".png");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * frees up memory used by the images no longer needed.
	 */
	public final void releaseImages() {
		// Dropping the references lets the images be collected; menuBg and menuTitle are included,
		// so loadImages must run again before any menu state is painted.
		loadingImage = null;
		introImage = null;
		menuBg = null;
		menuTitle = null;
		introHeads = null;
		
		// Requests a collection right away so the freed image memory is available before the next
		// images are loaded.
		System.gc();
	}

	/**
	 * loads the images used during the menu screens.
	 */
	private void loadImages() {
		// The game canvas releases its resources before the menu images are created, so both sets
		// are not held in memory at once.
		midlet.gameCanvas.unloadImages();
		try {
			
			bottomImage = Image.createImage("/p.png");
			menuBg = Image.createImage("/menubg.png");
			menuTitle = Image.createImage("/menutitle.png");
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * displays the current screen according to the state, and repaints when necessary.
	 */
	public final void paint(Graphics g) {
		g.setFont(midlet.font);
		g.setColor(0, 0, 0);
		// Clears a fixed 250x320 area regardless of the midlet's reported size.
		g.fillRect(0, 0, 250, 320);
		/* fill screen background as black */

		/* body of method determines which screen to paint */
		switch (MagicFingers.state) {
		
		
		// Loading screen: draws the loading image and a 120-pixel progress bar whose red fill is
		// frameCounter pixels wide, so the bar is full after 24 paints.
		case 0:
            
		   
		 g.setColor(255,255,255);
            
		 g.fillRect(0, 0, midlet.width, midlet.height);
		 g.drawImage(loadingImage, midlet.width/2, midlet.height/2, Graphics.HCENTER|Graphics.VCENTER);
		 g.setColor(255,255,255);
	        
	        g.fillRect(midlet.width/2-60, midlet.height-20, 120, 10);
	        g.setColor(255, 0, 0);
      
        frameCounter += 5;
        g.fillRect(midlet.width/2-60,  midlet.height-20,frameCounter, 10);
        g.setColor(0, 0, 0);
        g.drawRect(midlet.width/2-60, midlet.height-20, 120, 10);
   

            // When the bar is full, launchMode 0 goes to state 101 (second loading image), 1 goes
            // to the splash state 8888, and any other value stays in state 0 with the counter
            // reset so the bar starts again.
            if (frameCounter >= 120) {
                frameCounter = 0;
              switch (midlet.settings.launchMode) {
                    case 0:
                        MagicFingers.state = 101;
                        break;
                    case 1:
                        MagicFingers.state = 8888;
                        break;
                    default:
                       
                        // The early return skips the strip fill at the end of paint, so the same
                        // bottom strip is cleared here.
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 300, 250, 20);

                        return;
                }
            }
		break;
		// Intro screen, shown until a confirm key sends processSelect to state 11112; music is
		// restarted on each paint while soundState is 0.
		case 1:
		/* intro screen shown before the main menu */

		if (midlet.soundState == 0) {
			try {
				midlet.player.start();
			} catch (Exception ignore) {}
		}

		g.drawImage(introImage,midlet.width/2, 0, Graphics.TOP|Graphics.HCENTER);
		// animFrame 0..3 picks head images 0,1,2,1 at slightly different offsets, so the head
		// swings forward and back.
		switch(animFrame){
		case 0: g.drawImage(introHeads[0], 61,43, Graphics.TOP|Graphics.LEFT);break;
		case 1:g.drawImage(introHeads[1], 54,45, Graphics.TOP|Graphics.LEFT);break;
		case 2:g.drawImage(introHeads[2], 49,45, Graphics.TOP|Graphics.LEFT);break;
		case 3:g.drawImage(introHeads[1], 54,45, Graphics.TOP|Graphics.LEFT);break;
		}
		// The counter is a byte, so the cast wraps it after 127 instead of ever reaching the 10000
		// bound.
		frameCounter = (byte) (frameCounter < 10000 ? frameCounter+1 : 0);
		
		// The frame advances only on paints where the counter is divisible by 3, slowing the
		// animation to roughly a third of the repaint rate.
		if(frameCounter%3==0){
			if(animFrame<3){
				animFrame++;
			}else
				animFrame=0;
		}

		break;

		// Main menu: each item is drawn 17 pixels below the previous one starting at y=85, and the
		// item at mainMenuSel uses the highlight font.
		case 2:
		/* the game's main menu */
			if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {}
			}
			g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
			/* paint the menu title */
			g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);

			/* display all the menu items */
			for (int i = 0; i<mainMenuItems.length; i++) {
				if (i==mainMenuSel) TextRenderer.drawSpacedText(g, mainMenuItems[i], midlet.width/2, 85+(i*17), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
				else
					TextRenderer.drawSpacedText(g, mainMenuItems[i], midlet.width/2, 85+(i*17), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
			}

			break;
		

	

		// Activation screen: a red box is filled behind the option at optionIndex (0 at y=10, 1 at
		// y=90, 2 at y=170), then white outlines are drawn around all three boxes.
		case 7777:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(255, 0, 0);
			switch (optionIndex){	// red highlight
			case 0: g.fillRect(5, 10, midlet.width-10, 60);break;	
		    case 1: g.fillRect(5, 90, midlet.width-10, 60);break;
		    case 2: g.fillRect(5, 170, midlet.width-10, 20);break;
			}
			TextRenderer.drawText(g, "Thoi gian su dung da het,", midlet.width/2, 25, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "de choi tiep hay bam vao", midlet.width/2, 35, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "day de gui tin nhan kich,", midlet.width/2, 45, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "hoat.", midlet.width/2, 55, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);			
			TextRenderer.drawText(g, "Nhap ma so vao day de tiep", midlet.width/2, 115, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "tuc choi", midlet.width/2, 125, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "Thoat", midlet.width/2, 175, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			g.setColor(255,255,255);
			g.drawRect(5, 10, midlet.width-10, 60);
			g.drawRect(5, 90, midlet.width-10, 60);
			g.drawRect(5, 170, midlet.width-10, 20);							
			break;
		// Starts a fresh game: resets the game canvas to score 0, level 1 and state 221, then
		// hands the display to it; returnState 2 records the main menu for the way back.
		case 7778:
			midlet.gameCanvas.resetLevel();
			midlet.gameCanvas.score=0;
			midlet.gameCanvas.levelIndex=1;
			midlet.gameCanvas.state=221;
			returnState = 2;
			midlet.display.setCurrent(midlet.gameCanvas);

			break;
		// Splash image from settings, held for 24 paints, then the intro (state 1); splashCount is
		// incremented once per completed splash.
		case 8888:
            
     		   
   		 g.setColor(255,255,255);
                
   		 g.fillRect(0, 0, midlet.width, midlet.height);
    	 g.drawImage(midlet.settings.splashImage, midlet.width/2, midlet.height/2, Graphics.HCENTER|Graphics.VCENTER);
   	 
   	     
    	
                
            frameCounter+=5;

   		 
                if (frameCounter >= 120) {
                    frameCounter = 0;
                    MagicFingers.state = 1;
            		midlet.settings.splashCount++;

   		  
                }
   		 break;

		// Same splash timing as state 8888, but it leads to the story screen (state 20);
		// processSelect uses it for a new game when launchMode is 1.
		case 88888:

   		 g.setColor(255,255,255);

   		 g.fillRect(0, 0, midlet.width, midlet.height);
    	 g.drawImage(midlet.settings.splashImage, midlet.width/2, midlet.height/2, Graphics.HCENTER|Graphics.VCENTER);

            frameCounter+=5;

                if (frameCounter >= 120) {
                    frameCounter = 0;
                    MagicFingers.state = 20;
            		midlet.settings.splashCount++;
                }
   		 break;
		
		// Transition from the intro to the main menu: resets the counters, swaps the intro images
		// for the menu images and switches to state 2 without drawing anything in this paint.
		case 11112:
            frameCounter = 0;
            animFrame = 0;
            releaseImages();
            loadImages();
            MagicFingers.state = 2;
            break;
            
		// Pause menu: the same layout as the main menu but with 18-pixel spacing starting at y=90.
		case 100:
            /* the pause menu
             */
           
            g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);			
			g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
			/* Display the options */
			
			for (int i = 0; i<pauseMenuItems.length; i++)
				if (i!=pauseMenuSel)
					TextRenderer.drawSpacedText(g, pauseMenuItems[i], midlet.width/2, 90+(i*18), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
				else
					TextRenderer.drawSpacedText(g, pauseMenuItems[i], midlet.width/2, 90+(i*18), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);

            break;
        // Replaces the loading image with a second one, then moves straight on to state 111 to
        // show it; if loading fails the field stays null.
        case 101:
        	loadingImage=null;
        	System.gc();
    		try {
    			loadingImage = Image.createImage("/loading1.png");
			} catch (Exception e) {
			}
    		frameCounter=0;
    		MagicFingers.state = 111;
    		break;

            // Shows the second loading image for 24 paints, then goes to the intro.
            case 111:
                g.setColor(255,255,255);
       		 g.fillRect(0, 0, midlet.width, midlet.height);
        	 g.drawImage(loadingImage, midlet.width/2, midlet.height/2, Graphics.HCENTER|Graphics.VCENTER);                
                
                frameCounter+=5;

       		 
                    if (frameCounter >= 120) {
                        frameCounter = 0;
                      MagicFingers.state = 1;

       		  
                    }
       		 break;
        case 23:
               if (midlet.soundState == 0) {
                try {
                    midlet.player.start();
                } catch (Exception ex) {
                }
            }
            // The table is drawn only when returnState is 0, which the win, lose and pause
            // preparation states set before the menu is reached.
            if (returnState == 0) {
            g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
            int n = 115;
            TextRenderer.drawSpacedText(g, "Top score", midlet.width / 2, 85, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.menuFont);

		  /* display the available high scores */
            TextRenderer.drawText(g, "Top 5", 10, 100, 0, TextRenderer.textFont);
            TextRenderer.drawText(g, "Name", 55, 100, 0, TextRenderer.textFont);
            TextRenderer.drawText(g, "Score", 125, 100, 0, TextRenderer.textFont);
           
            for (int i = 0; i < topScores.length-1; i++) {
                /* draw the line which separates the score slots */
                g.setColor(255, 255,255);
                g.drawLine(10, n - 3, midlet.width - 10, n - 3);            
                TextRenderer.drawText(g, "" + (i + 1), 14, n+4, 0, TextRenderer.textFont);
                TextRenderer.drawText(g, "" + topNames[i], 55, n+4, 0, TextRenderer.textFont);
                TextRenderer.drawText(g, "" + topScores[i], 125, n+4, 0, TextRenderer.textFont);

                n += 15;
            } 
            }

            break;

        // Blank loading screen shown while the game canvas resumes after a Continue choice.
        case 999:
            drawLoading(g);
            break;
        // Lose screen; a confirm key sends it to the score-submit prompt (state 13).
        case 9:
			/* the failure screen in case the player lost the
			 * game.
			 */
            
            	if (midlet.soundState == 0) {	// music on
        			try {
        				midlet.player.start();
        			} catch (Exception ignore) {}
        		}
	            g.drawImage(menuBg, midlet.width/2, midlet.height/ 2,Graphics.VCENTER|Graphics.HCENTER);

                TextRenderer.drawText(g, "Looks like your", midlet.width / 2, (midlet.height / 2) - 30, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "magic didn't", midlet.width / 2, (midlet.height / 2) - 20, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "work this time.", midlet.width / 2, (midlet.height / 2) - 10, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "Try again", midlet.width / 2, (midlet.height / 2), Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "Score: " + midlet.gameCanvas.score, midlet.width / 2, midlet.height / 2+20, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
            
                break;
        // Prepares the lose screen: reloads menu images, relabels the first main-menu item so it
        // later starts a new game, and moves to state 9.
        case 17:
            /* prepares the failure screen */ 
            releaseImages();
            
            loadImages();
            drawLoading(g);
            this.mainMenuItems[0] = "Play Again";
            returnState = 0;
            MagicFingers.state = 9;
            midlet.display.setCurrent(midlet.menu);
            
            break;
    	case 21:
			/* the instructions screen
			 */
    		if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {}
			}
			g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
            
			TextRenderer.drawSpacedText(g, "Instructions", midlet.width/2, 85, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
			
			// The array is rebuilt on every paint; with 9 lines and 9 per page it fits on one
			// page.
			textLines = new String[] {
					"The perfect massage is all", "about rhythm and pressure.",
						"Press 5 exactly on the", "RED band to provide", "pleasure to your client.", 
						"Get it right 5 times in", "a row and earn cash.",
						"To get rich you need", "to be a master masseur."
			};
			drawPagedText(g, textLines, 100, 9, 10, TextRenderer.textFont);

			break;
			
		// Story screen shown before play; when a pause has set hasSaved, the story is skipped and
		// the game canvas is shown at once.
		case 20:
			if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {}
			}
			if (!hasSaved) {
				g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
				g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
				
				textLines = new String[] {"The magic of a sensous", "massage lies in the", "hands of a masseur.",
					"Your spirit soars", "with every touch", "& your world spins", "around their fingers.",
					"Here's your chance", "to take a walk in", "in their shoes.", "All you need are", "your Magic Fingers."
				};

				// 12 lines at 12 per page, so one page starting at y=80.
				drawPagedText(g, textLines, 80, 12, 10, TextRenderer.textFont);
				break;
			}
			returnState = 2;
			midlet.display.setCurrent(midlet.gameCanvas);

			break;
		// Global scorecard notice: a confirm key opens the score screen and the right soft key
		// returns to the main menu.
		case 24:
            
	    	if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {}
			}
			/* the global scorecard notice */
			g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);

			textLines = new String[] {"Retrieval of", "Global Scorecard",        	                              		
					"will depend on", "carrier networks", "and handset",
					"compatibility"
			};
			drawPagedText(g, textLines, 95, 6, 10, TextRenderer.textFont);
			TextRenderer.drawSpacedText(g, "Global Scorecard", midlet.width/2, 85, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
			
			/* legends written at bottom of screen */
			TextRenderer.drawText(g, "Back", midlet.width-20, midlet.height-25, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "Continue", 10, midlet.height-25, 0, TextRenderer.textFont);
			
		
			break;

		// About screen; the last two arguments are both 10, so 9 lines fit on one page of 10 with
		// 10-pixel line spacing.
		case 25:
            
			if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {}
			}

			g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
            

			textLines = new String[] {"Did you know that Fugu","is a fatal delicacy?",
					"Now experience the", "same heart pounding",
					"but yet deliciously",	"prepared menu of games",
					"@www.examplesoft.example.", "What are you waiting for?",
					"Get Hooked!"
			}; 
			TextRenderer.drawSpacedText(g, "About Examplesoft", midlet.width/2, 85, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
			drawPagedText(g, textLines, 100, 10, 10, TextRenderer.textFont);
			
			break;
		// Exit: stops the music if it is on, saves settings, then destroys and closes the midlet.
		case 26:
			if (midlet.soundState == 0) {
				try {
					midlet.player.stop();
				} catch (Exception ignore) {}
			}
			midlet.settings.save();

			midlet.destroyApp(false);
			midlet.notifyDestroyed();

			break;
		// Country picker: a window of 15 letters 10 pixels apart at y=30 above the list of
		// countries for the chosen letter, one line every 10 pixels from y=50.
		case 99999: // country selection
			
			TextRenderer.drawSpacedText(g, "select your country", midlet.width/2, 10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
			TextRenderer.drawSpacedText(g, "{", 10, 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
			TextRenderer.drawSpacedText(g, "}", midlet.width-9, 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
	                
			for(int i=0;i<15;i++){
        		// While countryIndex is below 15 the window shows letters 0..14 with the chosen
        		// one highlighted in place.
        		if (countryIndex<15) {
					if(i==countryIndex)
						TextRenderer.drawSpacedText(g, alphabet[i], 18+(i*10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
					else
						TextRenderer.drawSpacedText(g, alphabet[i], 18+(i*10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);	
				} else {
					// Past that, the window slides so the chosen letter sits in the last slot; for
					// countryIndex 20 it shows letters 6..20 and highlights slot 14, which is
					// alphabet[20].
					if(i==14)
						TextRenderer.drawSpacedText(g, alphabet[i+(countryIndex-14)], 18+(i*10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
					else
						TextRenderer.drawSpacedText(g, alphabet[i+(countryIndex-14)], 18+(i*10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
				}						
			}
			for(int j=0;j<countries[countryIndex].length;j++){
				if(j==countryItemIndex)
					TextRenderer.drawSpacedText(g, countries[countryIndex][j], midlet.width/2, 50+(j*10), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
				else
					TextRenderer.drawSpacedText(g, countries[countryIndex][j], midlet.width/2, 50+(j*10), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.menuFont);
			}
			g.drawImage(bottomImage, midlet.width/2,midlet.height-4, Graphics.BOTTOM|Graphics.HCENTER);
			break;
		case 910:
			
            g.drawImage(menuBg, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.drawImage(menuTitle, midlet.width/2, 0,Graphics.TOP|Graphics.HCENTER);
			
			TextRenderer.drawSpacedText(g, "scorecard", midlet.width / 2, 100, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.menuFont);
			
			
			break;

		// Prepares the scorecard screen (state 910), from which a confirm key moves on to the
		// submit prompt.
		case 9999:
			drawLoading(g);
			releaseImages();
    		loadImages();
          this.mainMenuItems[0] = "Play Again";
            returnState = 0;
            MagicFingers.state = 910;
            midlet.display.setCurrent(midlet.menu);
            
            break;

		// Win screen; like the lose screen, a confirm key sends it to the submit prompt.
		case 10:
			/* the game completion screen.
			 */
			if (midlet.soundState == 0) {
				try {
					midlet.player.start();
				} catch (Exception ignore) {
					
				}
			}
				g.drawImage(menuBg, midlet.width/2, midlet.height/2,Graphics.VCENTER|Graphics.HCENTER);
                TextRenderer.drawText(g, "Marvelous job!", midlet.width / 2, (midlet.height / 2) - 30, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "You're charmed", midlet.width / 2, (midlet.height / 2) - 20, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "the clientele with", midlet.width / 2, (midlet.height / 2) - 10, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
                TextRenderer.drawText(g, "your magic fingers!", midlet.width / 2, (midlet.height / 2), Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);				
                TextRenderer.drawText(g, "Score: " + midlet.gameCanvas.score, midlet.width / 2, midlet.height / 2+20, Graphics.TOP | Graphics.LEFT, TextRenderer.textFont);
			break;

		case 18:
			/* prepares the game completion screen */
            drawLoading(g);
            releaseImages();
            
            loadImages();
            this.mainMenuItems[0] = "Play Again";
            returnState = 0;
            MagicFingers.state = 10;
            midlet.display.setCurrent(midlet.menu);
            break;

		// Prepares the pause menu: the first main-menu label becomes "Continue" and hasSaved makes
		// a later visit to the story state return straight to the game.
		case 15:
			/* prepares the pause menu */
			drawLoading(g);
			loadImages();
			this.mainMenuItems[0] = "Continue";
			hasSaved = true;
			pauseMenuSel = 0;
			MagicFingers.state = 100;
			returnState = 0;
			midlet.display.setCurrent(midlet.menu);
			break;

		// Both states prepare the submit prompt the same way, then move to state 13.
		case 16:
		case 19:
			/* prepares the score submit prompt */
			drawLoading(g);
			releaseImages();
			loadImages();
			this.mainMenuItems[0] = "Play Again";
			MagicFingers.state = 13;
			returnState = 0;
			midlet.display.setCurrent(midlet.menu);
			break;

		// Submit prompt: '*' or the left soft key opens the name form, and '#' or the right soft
		// key skips submitting.
		case 13:

			if (midlet.soundState == 0) {	// music on
				try {
					midlet.player.stop();
				} catch (Exception ignore) {
					
				}
			}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(menuBg, midlet.width/2, midlet.height/2,Graphics.VCENTER|Graphics.HCENTER);
			

			/* display a typical submit message
			 */
			textLines = new String[] {"Submit your score",	"to compete with gamers",	"all round the globe.", 															  "(This feature will", "depend on carrier", "networks and handset",
					"compatibility.)"
			};

			// 7 lines fit on one page of 10 with 12-pixel spacing starting at y=70.
			drawPagedText(g, textLines, 70, 10,12, TextRenderer.textFont);

			TextRenderer.drawText(g, "No(#)", midlet.width-25, midlet.height-15, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont);
			TextRenderer.drawText(g, "Yes(*)", 35, midlet.height-15, Graphics.TOP|Graphics.LEFT, TextRenderer.textFont); 		
			break;


		default:
			break;
		}

		// Runs after every state except the early return in state 0, blanking the bottom 20 rows
		// of a 320-pixel screen.
		g.setColor(0, 0, 0);
		g.fillRect(0, 300, 250, 20);

	}
	/**
	 * Requests a repaint; each resulting paint advances the timed screens by one step.
	 */
	public final void refresh() {        
		repaint();
	}
	/**
	 * Handles user input for this app, to act in response to the user's
	 * movement between backdrops, selection of option, and other interaction.
	 */

	public final void keyPressed(int keyCode) {

			// The switch is on the game action mapped from the key code; keys without a mapped
			// action fall through to the default branch, which checks raw key codes.
			switch (getGameAction(keyCode)) {

			case Canvas.UP:
			case Canvas.KEY_NUM2:
				if (!inputLocked) {

					if (MagicFingers.state == 2) { // up on main menu
						// Wraps from the first item to the last: from 0, adding length-1 gives 6
						// for the seven main-menu items.
						if (mainMenuSel<=0) 
							mainMenuSel += mainMenuItems.length-1;
						else
							mainMenuSel--;

                    } 
					else if (MagicFingers.state == 21) { // previous page of instructions
                        // No bound is checked here; drawPagedText clamps pageIndex to 1..pageCount
                        // on the next paint.
                        pageIndex--;
					} 
					else if (MagicFingers.state == 100) { // pause menu selection
                        if (pauseMenuSel<=0) 
                        	pauseMenuSel += pauseMenuItems.length-1;
						else
							pauseMenuSel--;
                    } 
					else if (MagicFingers.state == 99999) { // country selection
                        if (countryItemIndex<=0) 
                        	countryItemIndex += countries[countryIndex].length-1;
						else
							countryItemIndex--;
                    }else if (MagicFingers.state == 7777) { // activation option selection
                        if (optionIndex>0) 
                        	optionIndex--;
						else
							optionIndex=2;
                    }
					else if (MagicFingers.state == 20) {
						// Steps scrollOffset between 0 and 20 in fives; from 0 or any value up to
						// 4 it wraps up by 20, so 0 becomes 20.
						if (scrollOffset>4)
							scrollOffset -= 5;
						else scrollOffset += 20;
					}
					
				}	
				break;
			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				if (!inputLocked) {
					if (MagicFingers.state==99999 ) {	
							// Wraps from 'a' to 'z' (index 25), matching the 26 rows of countries.
							if (countryIndex<=0) 
									countryIndex += 25;
							else
								countryIndex--;
							countryItemIndex = 0;
						
				    }
	            }
				break;
			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				if (!inputLocked) {
					if (MagicFingers.state==99999 ) {	
						if (countryIndex>=25) 
								countryIndex = 0;
						else
							countryIndex++;
						countryItemIndex = 0;
					}
				}
				break;

			case Canvas.DOWN:
			case Canvas.KEY_NUM8:

				if (!inputLocked) {
					if (MagicFingers.state == 2) { // down in main menu
						if (mainMenuSel>=(mainMenuItems.length-1)) 
							mainMenuSel = 0;
						else
							mainMenuSel++;

                    } 
					else if (MagicFingers.state == 21) { // next page of instructions
                        pageIndex++;
					}
					 else if (MagicFingers.state == 100) { // pause menu selection
                        if (pauseMenuSel>=(pauseMenuItems.length-1)) 
                        pauseMenuSel = 0;
						else
							pauseMenuSel++;
                    } 
					else if (MagicFingers.state == 99999) { // country selection
                        if (countryItemIndex>=(countries[countryIndex].length-1)) 
                        	countryItemIndex = 0;
						else
							countryItemIndex++;
                    }else if (MagicFingers.state == 7777) { // activation option selection
                        if (optionIndex<2) 
                        	optionIndex++;
						else
							optionIndex=0;
                    }
					else if (MagicFingers.state == 20) {

						// Mirror of the up key: from 20 it wraps down to 0, otherwise it steps up
						// by 5.
						if (scrollOffset<20)
							scrollOffset += 5;
						else scrollOffset -= 20;
					}
					
				}

				break;
			/* FIRE is generally to select menus */
			case Canvas.FIRE:

			case Canvas.KEY_NUM5:
				if (!inputLocked) {
					// On the win, lose and submit-related states, confirm never calls
					// processSelect; only the win and lose screens move on, to the submit prompt.
					if (MagicFingers.state==10 || MagicFingers.state==7 || MagicFingers.state==13|| MagicFingers.state==11|| MagicFingers.state==9) { // submit score option in failure or complete screens
						if (MagicFingers.state==9 ||MagicFingers.state==10) {
							MagicFingers.state = 13;
							midlet.display.setCurrent(midlet.menu);
						}
					} else	processSelect();
				}

				break;
			default:
				// -21 and 21 are left soft-key codes of different devices.
				if (keyCode==-21 || keyCode==Canvas.KEY_STAR || keyCode==21) { // left soft key or '*'
					if (MagicFingers.state==11) {
						waitingSubmit = true;
						midlet.display.setCurrent(midlet.submitForm);
					} else if (MagicFingers.state==13) {
						waitingSubmit = true;
						midlet.display.setCurrent(midlet.nameForm);
					} 
					// States 10, 7, 13 and 11 are left to the form switches above, so
					// processSelect handles the left key only elsewhere.
					if (MagicFingers.state != 10 && MagicFingers.state != 7 && MagicFingers.state!= 13 && MagicFingers.state != 11)
						processSelect();
				}
				if (keyCode==-22|| keyCode==Canvas.KEY_POUND || keyCode==22 ) { // right soft key or '#'
					if (MagicFingers.state==24) {
						MagicFingers.state = 2;
					} else if (MagicFingers.state==13 ) {
						waitingSubmit = false;
						// The current score is placed in the spare sixth slot; if it is below all
						// five listed scores it cannot enter the table, so the menu is shown,
						// otherwise the name form is opened.
						topScores[5] = midlet.gameCanvas.score;
						if (midlet.gameCanvas.score<topScores[0] && midlet.gameCanvas.score<topScores[1] && midlet.gameCanvas.score<topScores[2] && midlet.gameCanvas.score<topScores[3] && midlet.gameCanvas.score<topScores[4]) {
							MagicFingers.state = 2;
							midlet.display.setCurrent(midlet.menu);
						} else {
							midlet.display.setCurrent(midlet.nameForm);
						}
					}
				}
				break;
			}
	}

	/**
	 * processSelect() handles the user's selection during any menu or
	 * screen, depending on the current state.
	 */

	private void processSelect() {

		// Top score, instructions and about screens all return to the main menu on confirm.
		if (MagicFingers.state == 23 || MagicFingers.state == 21 || MagicFingers.state == 25) {

			MagicFingers.state = 2;

		} else if (MagicFingers.state == 1) {

			MagicFingers.state = 11112;

		} else if (MagicFingers.state==2) { // main menu selected
			// Item 0 acts according to its current label, which the preparation states in paint
			// rewrite; the three labels are different, so only one of these branches runs.
			if (mainMenuSel<=0) {
				// first item starts, restarts or continues the game

				if ((mainMenuItems[0].equals("Play Again"))) {
					// A new game after a win, loss or exit clears hasSaved so the story state does
					// not skip to the canvas.
					hasSaved = false;
					if (midlet.settings.launchMode==1) {
						MagicFingers.state = 88888;
					} else {
						MagicFingers.state = 20;
						midlet.display.setCurrent(midlet.menu);

					}
				}
				if ((mainMenuItems[0].equals("Start Game"))) {
					MagicFingers.state = 20;	
					midlet.display.setCurrent(midlet.menu);
				}
				 // Continue resumes the paused game: state 999 shows the blank loading screen
				 // while the canvas resumes and takes the display.
				 if ((mainMenuItems[0].equals("Continue"))) {
                     MagicFingers.state = 999;
                        midlet.gameCanvas.loadImages();
                        returnState = 2;
				        midlet.display.setCurrent(midlet.gameCanvas);
                }
								
			} 
			else if (mainMenuSel==2) { // toggle sound on or off
				// The label and soundState flip together: "Sound Off" pairs with soundState 1 and
				// "Sound On" with 0.
				if (mainMenuItems[2].equals("Sound On")) {
					mainMenuItems[2] = "Sound Off";
					if (midlet.soundState == 0) {	// music on
						try {
							midlet.player.stop();
						} catch (Exception ignore) {}
					}
					midlet.soundState = 1;			// toggle off
				} else if (mainMenuItems[2].equals("Sound Off")) {
					mainMenuItems[2] = "Sound On";
					if (midlet.soundState==0) {	// music is on
						try {
							midlet.player.start();							
						} catch (Exception e) {}
					}
					midlet.soundState = 0;			// toggle on
				}
			} else {
				// Other items map straight onto state numbers: 1 gives 21 (instructions), 3 gives
				// 23 (top score), 4 gives 24 (global scorecard), 5 gives 25 (about) and 6 gives 26
				// (exit).
				MagicFingers.state = mainMenuSel + 20;
			}
		} else if (MagicFingers.state == 20) {
			// Trial gate: an activated copy always starts a game, an unactivated one gets its play
			// counted and saved until playCount reaches 7, after which the activation screen is
			// shown instead.
			if (midlet.settings.activated!=0) { // already activated
				MagicFingers.state = 7778;
				midlet.display.setCurrent(midlet.menu);
			} else if (midlet.settings.playCount>=7) { // enter code view if 7 times
				MagicFingers.state = 7777;
				midlet.display.setCurrent(midlet.menu);
			} else { // have another shot for now
				// This branch sets state 7778 without changing the display, so the view's next
				// paint starts the game.
				midlet.settings.playCount++;
				midlet.settings.save();
				MagicFingers.state = 7778;
			}
		} else if (MagicFingers.state == 24) {
			// Opens the score screen in mode 1 and parks this view in state 12.
			MagicFingers.state = 12;
			midlet.scoreScreen.mode = 1;
			midlet.display.setCurrent(midlet.scoreScreen);
		} else if (MagicFingers.state == 100) {
			// Pause options in order: continue, new game, main menu and exit.
			switch (pauseMenuSel) {
				case 0: 
					MagicFingers.state = 999;
					returnState = 2;
					midlet.display.setCurrent(midlet.gameCanvas);
					break;
				case 1: 
					hasSaved = false;
						if (midlet.settings.launchMode==1) {
							MagicFingers.state = 88888;
						} else {
							MagicFingers.state = 20;

						}
					midlet.display.setCurrent(midlet.menu);
					break;
				case 2: 
					MagicFingers.state = 2;
					midlet.display.setCurrent(midlet.menu);
					break;
				case 3: MagicFingers.state = 26; 
					break;
			}
		}else if (MagicFingers.state == 910) {
			
			MagicFingers.state = 13;
			midlet.display.setCurrent(midlet.menu);
		
		} else if (MagicFingers.state == 99999) { // choose of country
			// Stores the chosen country on the name form before the score is considered for
			// saving.
			midlet.nameForm.country=countries[countryIndex][countryItemIndex];
			topScores[5] = midlet.gameCanvas.score;
			// Saves only when the score reaches at least one of the five listed scores; for
			// example, with listed scores 50,40,30,20,10 a score of 10 is saved and 9 is not.
			if (midlet.gameCanvas.score>=topScores[0] || midlet.gameCanvas.score>=topScores[1] || midlet.gameCanvas.score>=topScores[2] || midlet.gameCanvas.score>=topScores[3] || midlet.gameCanvas.score>=topScores[4]) {
				midlet.menu.topScores[5] = midlet.gameCanvas.score;
				midlet.menu.topNames[5] = midlet.nameForm.playerName;
				midlet.nameForm.saveScore();
			}
			// waitingSubmit is set when the player chose to submit at the prompt, so the submit
			// form follows; otherwise the flow ends at the main menu.
			if (waitingSubmit) {
				MagicFingers.state = 11;
				midlet.submitForm.setScore(midlet.gameCanvas.score, midlet.nameForm.playerName);
				midlet.display.setCurrent(midlet.submitForm);					     
			}	else {
				MagicFingers.state = 2;
				midlet.display.setCurrent(midlet.menu);
			}
			
		}else if (MagicFingers.state == 7777) {
			switch (optionIndex){
			case 0: // build a request code, store it and send it
				// Request code: the 14-character prefix, then 8 random characters, then digits
				// inserted at positions 16 and 18 and one appended, giving 25 characters in total.
				StringBuffer requestCode = new StringBuffer("CHECKGAME 0000");
				Random random=new Random();
				for (int i = 0; i<8; i++) {
					// Masking with 0x7fffff makes the value non-negative, so the remainder is
					// always a valid index from 0 to 35.
					requestCode.append(ALPHANUMERIC[(random.nextInt() & 0x7fffff)%ALPHANUMERIC.length]);
				}
				requestCode.insert(16, (random.nextInt() & 0x7fffff)%10);
				requestCode.insert(18, (random.nextInt() & 0x7fffff)%10);
				requestCode.append((random.nextInt() & 0x7fffff)%10);
				// The code is saved in settings before it is passed to MessageSender.send, so it
				// is stored even if sending fails.
				midlet.settings.activationCode = requestCode.toString();
				midlet.settings.save();
				MessageSender.send(requestCode.toString());			
				break;
			case 1:
				// display code entry form
				midlet.codeForm.clear();
				// The code form is cleared before it is shown so no earlier entry remains.
				midlet.display.setCurrent(midlet.codeForm);					
				break;
			case 2:
				MagicFingers.state = 24;
				break;
			}

		}
		// Every selection resets paging; drawPagedText raises 0 to 1, so the next paged screen
		// opens on its first page.
		pageIndex = 0;
	}

	/**
	 * draws the loading prompt on a black screen.
	 */
	private void drawLoading(Graphics g) {
		// Used by the preparation states, which draw this screen once while they swap images.
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, midlet.width, midlet.height);
		/* fill black */
		g.setColor(255, 255, 255); // white

		g.drawString("LOADING...", midlet.width/2, midlet.height-18, Graphics.HCENTER|Graphics.TOP);

	}

	/* a utility function that splits textlines into several pages */
	private void drawPagedText(Graphics g, String[] textLines, int top, int linesPerPage, int lineSpacing, Image font) {
		
		/* decide the total pages which texts occupies */
		pageCount = (textLines.length)%linesPerPage==0 ? (textLines.length)/linesPerPage : (textLines.length)/linesPerPage+1;
		// pageCount is the line count divided by linesPerPage, rounded up; 12 lines at 5 per page
		// give 3 pages, and pageIndex is then clamped to 1..3.
		if (pageIndex<1)
			pageIndex= 1;
		if (pageIndex>pageCount) 
			pageIndex = pageCount;

		/* draw text prompts onto the screen
		 */

		for (int i = (pageIndex*linesPerPage-linesPerPage); i<(pageIndex*linesPerPage); i++) {
			TextRenderer.drawText(g, textLines[i], midlet.width/2, top+((i-(pageIndex*linesPerPage)+linesPerPage)*lineSpacing), Graphics.TOP|Graphics.LEFT,font);
			// After the last line the index jumps past the loop bound, so a short final page stops
			// without indexing beyond the array.
			if ((i==(textLines.length-1))) {
				i=100;
			}
		}
		// A "}" marker on the first of several pages, a "{" on the last, and both on any page in
		// between; a single page shows neither.
		if (pageIndex==1 && pageCount!=1) {
			TextRenderer.drawText(g, "}", midlet.width-15, midlet.height-23, Graphics.TOP|Graphics.LEFT,font);			
		} else if (pageIndex ==pageCount && pageCount!=1) {
			TextRenderer.drawText(g, "{", midlet.width-15, midlet.height-25, Graphics.TOP|Graphics.LEFT,font);						
		}  else if (pageCount >1) {
			TextRenderer.drawText(g, "{", midlet.width-15, midlet.height-25, Graphics.TOP|Graphics.LEFT,font);						
			TextRenderer.drawText(g, "}", midlet.width-15, midlet.height-23, Graphics.TOP|Graphics.LEFT,font);			
		}	
	}


	/* parses the names and scores of the score list string */
	final void loadScores(String list) {		
		// Expects name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5,
		// optionally followed by $message; each field is cut between its two delimiters.
		try {
			// If a delimiter is missing or a score is not a number, the exception is printed and
			// the fields already parsed keep their new values.
			topNames[0] = list.substring(0,list.indexOf('@'));
			topScores[0] = Integer.parseInt(list.substring(list.indexOf('@')+1,list.indexOf('/')));
			topNames[1] = list.substring(list.indexOf('/')+1,list.indexOf('*'));
			topScores[1] = Integer.parseInt(list.substring(list.indexOf('*')+1,list.indexOf('~')));
			topNames[2] = list.substring(list.indexOf('~')+1,list.indexOf('^'));
			topScores[2] = Integer.parseInt(list.substring(list.indexOf('^')+1,list.indexOf('(')));
			topNames[3] = list.substring(list.indexOf('(')+1,list.indexOf(')'));
			topScores[3] = Integer.parseInt(list.substring(list.indexOf(')')+1,list.indexOf('!')));
			topNames[4] = list.substring(list.indexOf('!')+1,list.indexOf('#'));
			topScores[4] = Integer.parseInt(list.substring(list.indexOf('#')+1,list.indexOf('%')));
			topNames[5] = list.substring(list.indexOf('%')+1,list.indexOf('&'));
			// With a '$' section the sixth score ends before it and the text after it becomes
			// midlet.message; without one the sixth score runs to the end of the list.
			if (list.indexOf("$")!=-1) {
				topScores[5] = Integer.parseInt(list.substring(list.indexOf('&')+1,list.indexOf('$')));
				midlet.message = list.substring(list.indexOf('$')+1, (list.length()));
			} else {
				topScores[5] = Integer.parseInt(list.substring(list.indexOf('&')+1, (list.length())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
