/*
 * Runs a timing game on a MIDP GameCanvas in which each paint call draws one frame and also
 * advances play by one step. Pressing 5 or fire when the bouncing arrow meets the target mark
 * fills a meter, and misses drain it. The state field picks the screen; 22, 221 and 120 are
 * one-frame steps where paint swaps the loaded images before settling on 2, 1 or 0. During play,
 * phase runs three timed rounds, split by background scrolls, on one shared countdown. When time
 * runs out, a full meter leads to the next level or a win; otherwise a menu screen is chosen
 * through MagicFingers.state.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Keeps all game data in package-access fields. Animation, scrolling and the countdown advance
 * only inside paint, while key presses change the meter, score, combo, level and screen state.
 */
final class GameView
extends GameCanvas
{
    /**
     * Supplies the screen size, sound player and settings, and the display used to hand control to
     * the menu.
     */
    MagicFingers midlet;
    /**
     * Current level. The image and speed switches have entries only for 1, 2 and 3, and clearing a
     * level raises this by one before resetLevel runs.
     */
    byte levelIndex;
    /**
     * Stage within a level: 0, 2 and 4 are timed rounds, 1 and 3 scroll the background and load
     * the next sprite set, and 5 means the countdown has reached 0.
     */
    byte phase;
    int screenWidth;
    int screenHeight;
    /**
     * resetLevel never clears this, so it carries over from level to level; it grows by 100 on
     * every fifth hit in a row.
     */
    int score;
    /**
     * Frame count used for animation pacing (even values) and for timer ticks (multiples of 10).
     * It wraps to 0 after 1000000 and is zeroed by resetLevel.
     */
    int frameCounter;
    /**
     * Frame count used only to add to settings.playTime; resetLevel does not touch it.
     */
    int tickCounter;
    /**
     * Screen code: 0 play, 1 level intro, 2 level complete. 22, 221 and 120 are transitions that
     * load images inside paint and then set 2, 1 or 0.
     */
    int state;
    /**
     * Countdown shown on the panel. resetLevel sets it to 180, and it drops by one per 10 frames
     * during timed rounds. Round 0 ends at 120, round 2 at 60 and round 4 at 0.
     */
    int timer;
    /**
     * Set by unloadImages or a pause key and cleared by loadImages. While it is set, paint draws
     * only the PAUSED band and the fire branch ignores presses.
     */
    boolean paused;
    Random random;
    /**
     * Full-screen picture for the level intro, chosen by levelIndex.
     */
    Image levelBackground;
    /**
     * Three background strips drawn one below another and lifted together by scrollY.
     */
    Image bgLayer1;
    Image bgLayer2;
    Image bgLayer3;
    /**
     * Sprite frames for the left and right figures. Each round change replaces both arrays: 5
     * images in round 0, 10 in round 2 and 5 in round 4.
     */
    Image[] leftSprites;
    Image[] rightSprites;
    /**
     * Side panel drawn against the right screen edge. The arrow, meter marker and target mark are
     * drawn over it at fixed x positions.
     */
    Image panel;
    Image arrowLeft;
    Image arrowRight;
    Image powerIcon;
    /**
     * Backdrop for the level complete screen, loaded by state 22 and freed by state 221.
     */
    Image menuBackground;
    /**
     * Title card shown for the first 15 frames of each timed round.
     */
    Image titleBackground;
    Image titleSprite;
    /**
     * Upward shift of the background strips. It is 0 in round 0, 51 in round 2 and 359 in round 4,
     * and it moves in steps of 4 during the scroll phases.
     */
    int scrollY;
    /**
     * Arrow travel from 0 to 72 in steps of speed. The arrow is drawn at y = 72 - arrowOffset, so
     * offset 0 puts it at the lowest point of its path.
     */
    int arrowOffset;
    /**
     * Meter value. A hit adds one, capped at maxHits. A miss subtracts the level number, so hits
     * can drop below 0 until paint clamps it.
     */
    int hits;
    int maxHits;
    /**
     * 0 while arrowOffset is increasing, 1 while it is decreasing.
     */
    int arrowDirection;
    /**
     * 0 ready, 1 just hit (target blanked), 2 just missed. States 1 and 2 last six frames, and
     * presses are ignored during them.
     */
    int hitState;
    /**
     * Animation frame within the current round's sprite table.
     */
    int frameIndex;
    /**
     * Direction or side of the figure animation. Rounds 0 and 4 read it; round 2 ignores it.
     */
    int walkState;
    /**
     * Frames of the current round's title card shown so far, counted up to 15. Until it reaches
     * 15, the arrow, the figures, the countdown and presses are all held.
     */
    int introFrames;
    /**
     * Arrow step per frame, set for each round and level. Every value used (4, 6, 8, 9, 12)
     * divides 72, so the arrow stops exactly at 0 and at 72.
     */
    int speed;
    /**
     * Target mark position, a multiple of speed between 0 and 72, so the arrow can line up with it
     * exactly.
     */
    int targetY;
    /**
     * Consecutive hits since the last bonus or miss, from 0 to 4.
     */
    int comboCount;
    /**
     * Frames the hit or miss flash has lasted, from 0 to 5.
     */
    int flashFrames;
    
    /**
     * Passing false to GameCanvas leaves key events on, so keyPressed is called. The screen size
     * is copied once here, and maxHits of 45 is the value of a full meter.
     */
    public GameView(MagicFingers midlet) {
        super(false);
        this.random = new Random();
        this.maxHits = 45;
        this.midlet = midlet;
        this.screenWidth = midlet.width;
        this.screenHeight = midlet.height;
    }
    
    public final void loadImages() {
        // Menu images are released first, so the menu's and the game's images are not held at the
        // same time.
        this.midlet.menu.releaseImages();
        try {
            // States 22, 221 and 120 load nothing here, because paint loads their images when it
            // handles them. An exception stops loading at the failing image; it is only printed,
            // and later fields are left as they were.
            switch (this.state) {
                case 2:
                    this.menuBackground = Image.createImage("/menubg.png");
                    break;
                case 1:
                    switch (this.levelIndex) {
                        // Only levels 1 to 3 have a background; any other value loads nothing.
                        case 3:
                            this.levelBackground = Image.createImage("/lvbg3.png");
                            break;
                        case 2:
                            this.levelBackground = Image.createImage("/lvbg2.png");
                            break;
                        case 1:
                            this.levelBackground = Image.createImage("/lvbg1.png");
                            break;
                    }
                    break;
                case 0:
                    this.bgLayer1 = Image.createImage("/g1.png");
                    this.bgLayer2 = Image.createImage("/g2.png");
                    this.bgLayer3 = Image.createImage("/g3.png");
                    this.panel = Image.createImage("/panel.png");
                    this.arrowLeft = Image.createImage("/arr1.png");
                    this.arrowRight = Image.createImage("/arr2.png");
                    this.powerIcon = Image.createImage("/pp.png");
                    // Phases 1 and 3 draw no figures, so only the round phases load a sprite set.
                    // Phase 4 uses the five-image l2/r2 set, phase 2 the ten-image l1/r1 set, and
                    // phase 0 the five-image l0/r0 set. Title card images are not loaded here.
                    switch (this.phase) {
                        case 4:
                            this.leftSprites = new Image[5];
                            this.rightSprites = new Image[5];
                            for (int i = 0; i < this.leftSprites.length; i++) {
                                // Each name joins a prefix, the digit i and ".png", so index i of
                                // each array holds frame i of its set.
                                this.leftSprites[i] = Image.createImage("/l2" + i + ".png");
                                this.rightSprites[i] = Image.createImage("/r2" + i + ".png");
                            }
                            break;
                        case 2:
                            this.leftSprites = new Image[10];
                            this.rightSprites = new Image[10];
                            for (int i = 0; i < this.leftSprites.length; i++) {
                                this.leftSprites[i] = Image.createImage("/l1" + i + ".png");
                                this.rightSprites[i] = Image.createImage("/r1" + i + ".png");
                            }
                            break;
                        case 0:
                            this.leftSprites = new Image[5];
                            this.rightSprites = new Image[5];
                            for (int i = 0; i < this.leftSprites.length; i++) {
                                this.leftSprites[i] = Image.createImage("/l0" + i + ".png");
                                this.rightSprites[i] = Image.createImage("/r0" + i + ".png");
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception exception) {
            System.out.println("Error in image loading" + exception);
        }
        // The view is unpaused only after loading, so the next paint draws with the images back in
        // place.
        this.paused = false;
    }
    
    /**
     * Drops most image references and asks for collection, then sets paused so paint draws none of
     * them until loadImages runs again. titleSprite and titleBackground are left set, and
     * loadImages never reloads them, so the title card keeps its images across an unload.
     */
    public final void unloadImages() {
        try {
            this.levelBackground = null;
            this.bgLayer1 = null;
            this.bgLayer2 = null;
            this.bgLayer3 = null;
            this.leftSprites = null;
            this.rightSprites = null;
            this.panel = null;
            this.arrowLeft = null;
            this.arrowRight = null;
            this.powerIcon = null;
            this.menuBackground = null;
            System.gc();
        } catch (Exception exception) {
            System.out.println("Error in image loading" + exception);
        }
        this.paused = true;
    }
    
    /**
     * The platform calls this each time the canvas becomes visible, so every return from the menu
     * reloads images and lifts the pause.
     */
    public final void showNotify() {
        this.loadImages();
    }
    
    /**
     * Draws one frame and advances the game by one step, so play speed follows how often paint
     * runs. When unpaused, it fills the backdrop, bumps the counters and runs the state switch;
     * when paused, it overlays a PAUSED band. Both paths end with a black strip at y 300.
     */
    public final void paint(Graphics g) {
        if (!this.paused) {
            // Music is started on every unpaused frame while soundState is 0, and any exception
            // from the player is ignored.
            if (this.midlet.soundState == 0) {
                try {
					midlet.player.start();
				} catch (Exception e) { }
            }
            // Wraps after 1000 back to 0. Because 1000 is a multiple of 10, the play time still
            // rises once every 10 frames across the wrap.
            this.tickCounter = this.tickCounter < 1000 ? this.tickCounter + 1 : 0;
            if (this.tickCounter % 10 == 0) {
                this.midlet.settings.playTime++;
            }
            // The backdrop covers a fixed 250 by 320 area, not screenWidth by screenHeight.
            g.setColor(163, 102, 42);
            g.fillRect(0, 0, 250, 320);
            this.frameCounter = this.frameCounter < 1000000 ? this.frameCounter + 1 : 0;
            switch (this.state) {
                // Level complete screen, drawn over menuBackground, which state 22 loaded.
                case 2:
                    g.setColor(163, 102, 42);
                    g.fillRect(0, 0, 250, 320);
                    g.setColor(255, 255, 255);
                    // Anchor 20 is Graphics.TOP | Graphics.LEFT, used for most images in this
                    // file.
                    g.drawImage(this.menuBackground, 0, 0, 20);
                    // Four message lines sit 10 pixels apart, starting 30 pixels above the screen
                    // middle, and the score sits 20 pixels below the middle.
                    TextRenderer.drawText(g, "Level Completed", this.midlet.width / 2, this.midlet.height / 2 - 30, 20, TextRenderer.font);
                    TextRenderer.drawText(g, "Good work!", this.midlet.width / 2, this.midlet.height / 2 - 20, 20, TextRenderer.font);
                    TextRenderer.drawText(g, "Try your hand at", this.midlet.width / 2, this.midlet.height / 2 - 10, 20, TextRenderer.font);
                    TextRenderer.drawText(g, "the next level.", this.midlet.width / 2, this.midlet.height / 2, 20, TextRenderer.font);
                    TextRenderer.drawText(g, "Score: " + this.score, this.midlet.width / 2, this.midlet.height / 2 + 20, 20, TextRenderer.font);
                    break;
                // One-frame step into the level complete screen. It frees the play images and
                // loads menubg, so this frame shows only the backdrop. The sprite arrays and title
                // images stay loaded; state 120 replaces them later.
                case 22:
                    this.bgLayer1 = null;
                    this.bgLayer2 = null;
                    this.bgLayer3 = null;
                    this.panel = null;
                    this.arrowLeft = null;
                    this.arrowRight = null;
                    this.powerIcon = null;
                    System.gc();
                    try {
                        this.menuBackground = Image.createImage("/menubg.png");
                    } catch (Exception e) {
                        System.out.println("Error in 298" + e);
                    }
                    this.state = 2;
                    break;
                // One-frame step into the level intro, reached after a key press raises the level
                // and calls resetLevel. It frees menubg and loads the background for levelIndex 1,
                // 2 or 3.
                case 221:
                    this.menuBackground = null;
                    System.gc();
                    try {
                        switch (this.levelIndex) {
                            case 3:
                                this.levelBackground = Image.createImage("/lvbg3.png");
                                break;
                            case 2:
                                this.levelBackground = Image.createImage("/lvbg2.png");
                                break;
                            case 1:
                                this.levelBackground = Image.createImage("/lvbg1.png");
                                break;
                        }
                    } catch (Exception e) {
                        System.out.println("Error in 298" + e);
                    }
                    this.state = 1;
                    break;
                case 120:
                    // leaving the level intro: load the gameplay images and start the first phase
                    this.levelBackground = null;
                    System.gc();
                    try {
                        this.bgLayer1 = Image.createImage("/g1.png");
                        this.bgLayer2 = Image.createImage("/g2.png");
                        this.bgLayer3 = Image.createImage("/g3.png");
                        this.panel = Image.createImage("/panel.png");
                        this.arrowLeft = Image.createImage("/arr1.png");
                        this.arrowRight = Image.createImage("/arr2.png");
                        this.powerIcon = Image.createImage("/pp.png");
                        // Round 0's title card images. Later round changes replace them, and
                        // loadImages does not.
                        this.titleSprite = Image.createImage("/tt1.png");
                        this.titleBackground = Image.createImage("/tbg1.png");
                        this.leftSprites = new Image[5];
                        this.rightSprites = new Image[5];
                        for (int i = 0; i < this.leftSprites.length; i++) {
                            this.leftSprites[i] = Image.createImage("/l0" + i + ".png");
                            this.rightSprites[i] = Image.createImage("/r0" + i + ".png");
                        }
                    } catch (Exception e) {
                        System.out.println("Error in 298" + e);
                    }
                    System.gc();
                    // Round 0 arrow speed by level: 4, 6 or 8.
                    switch (this.levelIndex) {
                        case 1:
                            this.speed = 4;
                            break;
                        case 2:
                            this.speed = 6;
                            break;
                        case 3:
                            this.speed = 8;
                            break;
                    }
                    // nextInt() % n can be negative, so Math.abs folds it into 0 to n-1, with n =
                    // 72/speed + 1; multiplying by speed gives a multiple of speed from 0 to 72.
                    // For speed 8, n is 10, a remainder of -7 becomes 7, and targetY is 56.
                    this.targetY = Math.abs(this.random.nextInt() % (72 / this.speed + 1)) * this.speed;
                    // The arrow restarts at 0, so its positions stay multiples of the new speed
                    // and can still meet targetY.
                    this.arrowOffset = 0;
                    this.arrowDirection = 0;
                    this.flashFrames = 0;
                    this.hitState = 0;
                    this.state = 0;
                    break;
                // Level intro: shows the level background until 5 or fire sets state 120.
                case 1:
                    g.setColor(255, 0, 0);
                    g.drawImage(this.levelBackground, 0, 0, 20);
                    break;
                // Play: draws the round scene, then the panel, target, arrow, meter, timer and
                // score, then runs the countdown and the end-of-level check.
                case 0:
                    switch (this.phase) {
                        case 0:
                            // Strip 2 starts at strip 1's height and strip 3 below both, and all
                            // three are lifted by scrollY.
                            g.drawImage(this.bgLayer1, 0, 0 - this.scrollY, 20);
                            g.drawImage(this.bgLayer2, 0, this.bgLayer1.getHeight() - this.scrollY, 20);
                            g.drawImage(this.bgLayer3, 0, this.bgLayer2.getHeight() + this.bgLayer1.getHeight() - this.scrollY, 20);
                            // The first 15 frames of a round show only the title card over the
                            // background; the arrow and figures do not move.
                            if (this.introFrames < 15) {
                                ++this.introFrames;
                                g.drawImage(this.titleBackground, 55, 35, 20);
                                g.drawImage(this.titleSprite, 78, 48, 20);
                            } else {
                                // Frames 0 to 7 each choose a sprite and an offset per figure;
                                // frames 3 and 4 reuse sprite 3, and frames 5 to 7 reuse sprite 4
                                // at shifted spots.
                                switch (this.frameIndex) {
                                    case 0:
                                        g.drawImage(this.leftSprites[0], -17, 105, 20);
                                        g.drawImage(this.rightSprites[0], 63, 105, 20);
                                        break;
                                    case 1:
                                        g.drawImage(this.leftSprites[1], -24, 109, 20);
                                        g.drawImage(this.rightSprites[1], 61, 109, 20);
                                        break;
                                    case 2:
                                        g.drawImage(this.leftSprites[2], -29, 113, 20);
                                        g.drawImage(this.rightSprites[2], 59, 113, 20);
                                        break;
                                    case 3:
                                        g.drawImage(this.leftSprites[3], -29, 117, 20);
                                        g.drawImage(this.rightSprites[3], 56, 117, 20);
                                        break;
                                    case 4:
                                        g.drawImage(this.leftSprites[3], -30, 119, 20);
                                        g.drawImage(this.rightSprites[3], 57, 119, 20);
                                        break;
                                    case 5:
                                        g.drawImage(this.leftSprites[4], -35, 120, 20);
                                        g.drawImage(this.rightSprites[4], 63, 120, 20);
                                        break;
                                    case 6:
                                        g.drawImage(this.leftSprites[4], -41, 121, 20);
                                        g.drawImage(this.rightSprites[4], 69, 121, 20);
                                        break;
                                    case 7:
                                        g.drawImage(this.leftSprites[4], -49, 121, 20);
                                        g.drawImage(this.rightSprites[4], 77, 121, 20);
                                        break;
                                }
                                // On every second frame, frameIndex climbs to 7 and then falls
                                // back to 0. Each turn spends one step changing walkState without
                                // moving, so one full swing takes 16 steps, or 32 frames.
                                if (this.frameCounter % 2 == 0) {
                                    switch (this.walkState) {
                                        case 0:
                                            if (this.frameIndex < 7) {
                                                ++this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 1;
                                            break;
                                        case 1:
                                            if (this.frameIndex > 0) {
                                                --this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 0;
                                            break;
                                    }
                                }
                                // The arrow adds speed until it reaches 72, spends one frame
                                // turning, then subtracts until 0 and turns again. Because speed
                                // divides 72, it lands exactly on both ends; with speed 4, each
                                // way takes 18 frames.
                                switch (this.arrowDirection) {
                                    case 0:
                                        if (this.arrowOffset < 72) {
                                            this.arrowOffset += this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 1;
                                        break;
                                    case 1:
                                        if (this.arrowOffset > 0) {
                                            this.arrowOffset -= this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 0;
                                        break;
                                }
                                break;
                            }
                            break;
                        // Scroll phase: lifts the background by 4 per frame while scrollY is under
                        // 50. From 0 it reaches 52 after 13 frames, and on the next frame the
                        // sprite sets are swapped and round 2 begins.
                        case 1:
                            g.drawImage(this.bgLayer1, 0, 0 - this.scrollY, 20);
                            g.drawImage(this.bgLayer2, 0, this.bgLayer1.getHeight() - this.scrollY, 20);
                            g.drawImage(this.bgLayer3, 0, this.bgLayer2.getHeight() + this.bgLayer1.getHeight() - this.scrollY, 20);
                            if (this.scrollY < 50) {
                                this.scrollY += 4;
                                break;
                            }
                            // The old sprites and title sprite are dropped and collected before
                            // the next set is loaded, so the two sets are not held at once.
                            this.leftSprites = null;
                            this.rightSprites = null;
                            this.titleSprite = null;
                            this.titleBackground = null;
                            System.gc();
                            // An exception stops loading at the failing image and is only printed;
                            // images after it stay unloaded.
                            try {
                                this.titleSprite = Image.createImage("/tt2.png");
                                this.titleBackground = Image.createImage("/tbg2.png");
                                this.leftSprites = new Image[10];
                                this.rightSprites = new Image[10];
                                for (int i = 0; i < this.leftSprites.length; i++) {
                                    this.leftSprites[i] = Image.createImage("/l1" + i + ".png");
                                    this.rightSprites[i] = Image.createImage("/r1" + i + ".png");
                                }
                            } catch (Exception e) {
                                System.out.println("Error in part021" + e);
                            }
                            // scrollY is set to 51 rather than left at 52, fixing where round 2's
                            // background sits.
                            this.scrollY = 51;
                            this.frameIndex = 0;
                            this.walkState = 0;
                            this.introFrames = 0;
                            // Round 2 arrow speed by level: 6, 8 or 9.
                            switch (this.levelIndex) {
                                case 3:
                                    this.speed = 9;
                                    break;
                                case 2:
                                    this.speed = 8;
                                    break;
                                case 1:
                                    this.speed = 6;
                                    break;
                            }
                            this.arrowOffset = 0;
                            this.arrowDirection = 0;
                            this.flashFrames = 0;
                            this.hitState = 0;
                            this.targetY = Math.abs(this.random.nextInt() % (72 / this.speed + 1)) * this.speed;
                            this.phase = 2;
                            break;
                        // Round 2: the title card sits lower than in round 0, and the figures use
                        // the ten-sprite set.
                        case 2:
                            g.drawImage(this.bgLayer1, 0, 0 - this.scrollY, 20);
                            g.drawImage(this.bgLayer2, 0, this.bgLayer1.getHeight() - this.scrollY, 20);
                            g.drawImage(this.bgLayer3, 0, this.bgLayer2.getHeight() + this.bgLayer1.getHeight() - this.scrollY, 20);
                            if (this.introFrames < 15) {
                                ++this.introFrames;
                                g.drawImage(this.titleBackground, 55, 50, 20);
                                g.drawImage(this.titleSprite, 70, 63, 20);
                            } else {
                                // frameIndex 0 to 13 maps onto sprites 0 to 9. Frames 0 to 3 lift
                                // sprite 0 by 10 pixels each step.
                                switch (this.frameIndex) {
                                    case 0:
                                        g.drawImage(this.leftSprites[0], 15, 135, 20);
                                        g.drawImage(this.rightSprites[0], 61, 135, 20);
                                        break;
                                    case 1:
                                        g.drawImage(this.leftSprites[0], 15, 125, 20);
                                        g.drawImage(this.rightSprites[0], 61, 125, 20);
                                        break;
                                    case 2:
                                        g.drawImage(this.leftSprites[0], 15, 115, 20);
                                        g.drawImage(this.rightSprites[0], 61, 115, 20);
                                        break;
                                    case 3:
                                        g.drawImage(this.leftSprites[0], 15, 105, 20);
                                        g.drawImage(this.rightSprites[0], 61, 105, 20);
                                        break;
                                    case 4:
                                        g.drawImage(this.leftSprites[1], 5, 105, 20);
                                        g.drawImage(this.rightSprites[1], 67, 105, 20);
                                        break;
                                    case 5:
                                        g.drawImage(this.leftSprites[2], 0, 105, 20);
                                        g.drawImage(this.rightSprites[2], 71, 105, 20);
                                        break;
                                    case 6:
                                        g.drawImage(this.leftSprites[3], -10, 105, 20);
                                        g.drawImage(this.rightSprites[3], 71, 105, 20);
                                        break;
                                    case 7:
                                        g.drawImage(this.leftSprites[4], 0, 107, 20);
                                        g.drawImage(this.rightSprites[4], 71, 107, 20);
                                        break;
                                    case 8:
                                        g.drawImage(this.leftSprites[5], 0, 109, 20);
                                        g.drawImage(this.rightSprites[5], 76, 110, 20);
                                        break;
                                    case 9:
                                        g.drawImage(this.leftSprites[6], 3, 115, 20);
                                        g.drawImage(this.rightSprites[6], 82, 115, 20);
                                        break;
                                    case 10:
                                        g.drawImage(this.leftSprites[7], 4, 125, 20);
                                        g.drawImage(this.rightSprites[7], 87, 125, 20);
                                        break;
                                    case 11:
                                        g.drawImage(this.leftSprites[7], 7, 140, 20);
                                        g.drawImage(this.rightSprites[7], 83, 140, 20);
                                        break;
                                    case 12:
                                        g.drawImage(this.leftSprites[8], 14, 152, 20);
                                        g.drawImage(this.rightSprites[8], 70, 152, 20);
                                        break;
                                    case 13:
                                        g.drawImage(this.leftSprites[9], 17, 150, 20);
                                        g.drawImage(this.rightSprites[9], 65, 150, 20);
                                        break;
                                }
                                // Unlike round 0, this loop wraps from 13 back to 0 instead of
                                // bouncing, so one pass takes 14 steps, or 28 frames.
                                if (this.frameCounter % 2 == 0) {
                                    this.frameIndex = this.frameIndex < 13 ? this.frameIndex + 1 : 0;
                                }
                                // Same bounce rule as round 0, at this round's speed.
                                switch (this.arrowDirection) {
                                    case 0:
                                        if (this.arrowOffset < 72) {
                                            this.arrowOffset += this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 1;
                                        break;
                                    case 1:
                                        if (this.arrowOffset > 0) {
                                            this.arrowOffset -= this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 0;
                                        break;
                                }
                                break;
                            }
                            break;
                        // Scroll phase: starting from 51, adds 4 per frame while scrollY is under
                        // 356. After 77 steps it reaches 359, and the next frame swaps the sprite
                        // set.
                        case 3:
                            if (this.scrollY < 356) {
                                g.drawImage(this.bgLayer1, 0, 0 - this.scrollY, 20);
                                g.drawImage(this.bgLayer2, 0, this.bgLayer1.getHeight() - this.scrollY, 20);
                                g.drawImage(this.bgLayer3, 0, this.bgLayer2.getHeight() + this.bgLayer1.getHeight() - this.scrollY, 20);
                                this.scrollY += 4;
                                break;
                            }
                            // Strip 1 is released just below, so from here on the strips are
                            // placed at fixed offsets of 208 and 359 instead of the getHeight()
                            // sums, which need bgLayer1.
                            g.drawImage(this.bgLayer2, 0, 208 - this.scrollY, 20);
                            g.drawImage(this.bgLayer3, 0, 359 - this.scrollY, 20);
                            this.bgLayer1 = null;
                            this.leftSprites = null;
                            this.rightSprites = null;
                            this.titleSprite = null;
                            System.gc();
                            try {
                                // titleBackground is kept from round 2, so round 4's card pairs it
                                // with the new title sprite.
                                this.titleSprite = Image.createImage("/tt3.png");
                                this.leftSprites = new Image[5];
                                this.rightSprites = new Image[5];
                                for (int i = 0; i < this.leftSprites.length; i++) {
                                    this.leftSprites[i] = Image.createImage("/l2" + i + ".png");
                                    this.rightSprites[i] = Image.createImage("/r2" + i + ".png");
                                }
                            } catch (Exception e) {
                                System.out.println("Error in part021" + e);
                            }
                            this.scrollY = 359;
                            this.frameIndex = 0;
                            this.walkState = 0;
                            this.introFrames = 0;
                            // Round 4 arrow speed by level: 8, 9 or 12.
                            switch (this.levelIndex) {
                                case 1:
                                    this.speed = 8;
                                    break;
                                case 2:
                                    this.speed = 9;
                                    break;
                                case 3:
                                    this.speed = 12;
                                    break;
                            }
                            this.flashFrames = 0;
                            this.hitState = 0;
                            this.arrowOffset = 0;
                            this.arrowDirection = 0;
                            this.targetY = Math.abs(this.random.nextInt() % (72 / this.speed + 1)) * this.speed;
                            this.phase = 4;
                            break;
                        // With scrollY at 359, strip 2 is drawn at y -151 and strip 3 at the top.
                        case 4:
                            g.drawImage(this.bgLayer2, 0, 208 - this.scrollY, 20);
                            g.drawImage(this.bgLayer3, 0, 359 - this.scrollY, 20);
                            if (this.introFrames < 15) {
                                ++this.introFrames;
                                g.drawImage(this.titleBackground, 55, 10, 20);
                                g.drawImage(this.titleSprite, 77, 22, 20);
                            } else {
                                // Only one figure is drawn at a time: walkState 0 and 1 show the
                                // left sprites, 2 and 3 the right ones, and 5 draws neither.
                                switch (this.walkState) {
                                    case 0:
                                    case 1:
                                        switch (this.frameIndex) {
                                            case 0:
                                                g.drawImage(this.leftSprites[0], -1, 70, 20);
                                                break;
                                            case 1:
                                                g.drawImage(this.leftSprites[1], 0, 55, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.leftSprites[1], 0, 45, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.leftSprites[1], 0, 35, 20);
                                                break;
                                            case 4:
                                                g.drawImage(this.leftSprites[0], 0, 35, 20);
                                                break;
                                            case 5:
                                                g.drawImage(this.leftSprites[1], 0, 35, 20);
                                                break;
                                            case 6:
                                                g.drawImage(this.leftSprites[2], 0, 10, 20);
                                                break;
                                            case 7:
                                                g.drawImage(this.leftSprites[2], 0, 0, 20);
                                                break;
                                            case 8:
                                                g.drawImage(this.leftSprites[2], 0, -20, 20);
                                                break;
                                            case 9:
                                                g.drawImage(this.leftSprites[2], 0, -30, 20);
                                                break;
                                            case 10:
                                                g.drawImage(this.leftSprites[3], 0, -35, 20);
                                                break;
                                            case 11:
                                                g.drawImage(this.leftSprites[2], 0, -30, 20);
                                                break;
                                            case 12:
                                                g.drawImage(this.leftSprites[4], 0, -10, 20);
                                                break;
                                            case 13:
                                                g.drawImage(this.leftSprites[4], 0, -20, 20);
                                                break;
                                            case 14:
                                                g.drawImage(this.leftSprites[4], 0, -10, 20);
                                                break;
                                            case 15:
                                                g.drawImage(this.leftSprites[4], 0, 0, 20);
                                                break;
                                        }
                                        break;

                                    case 2:
                                    case 3:
                                        switch (this.frameIndex) {
                                            case 0:
                                                g.drawImage(this.rightSprites[0], 67, 70, 20);
                                                break;
                                            case 1:
                                                g.drawImage(this.rightSprites[1], 65, 55, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.rightSprites[1], 65, 45, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.rightSprites[1], 65, 35, 20);
                                                break;
                                            case 4:
                                                g.drawImage(this.rightSprites[0], 68, 35, 20);
                                                break;
                                            case 5:
                                                g.drawImage(this.rightSprites[1], 65, 35, 20);
                                                break;
                                            case 6:
                                                g.drawImage(this.rightSprites[2], 58, 10, 20);
                                                break;
                                            case 7:
                                                g.drawImage(this.rightSprites[2], 58, 0, 20);
                                                break;
                                            case 8:
                                                g.drawImage(this.rightSprites[2], 58, -20, 20);
                                                break;
                                            case 9:
                                                g.drawImage(this.rightSprites[2], 58, -30, 20);
                                                break;
                                            case 10:
                                                g.drawImage(this.rightSprites[3], 58, -35, 20);
                                                break;
                                            case 11:
                                                g.drawImage(this.rightSprites[2], 58, -30, 20);
                                                break;
                                            case 12:
                                                g.drawImage(this.rightSprites[4], 63, -10, 20);
                                                break;
                                            case 13:
                                                g.drawImage(this.rightSprites[4], 63, -20, 20);
                                                break;
                                            case 14:
                                                g.drawImage(this.rightSprites[4], 63, -10, 20);
                                                break;
                                            case 15:
                                                g.drawImage(this.rightSprites[4], 63, 0, 20);
                                                break;
                                        }
                                        break;

                                }
                                // On every second frame, walkState runs 0 (up to 15), 1 (down to
                                // 0), 5 (one blank step), 2 (up), 3 (down), and back to 0. Each
                                // turn costs one step, so a full cycle is 16+16+1+16+16 = 65
                                // steps, or 130 frames.
                                if (this.frameCounter % 2 == 0) {
                                    switch (this.walkState) {
                                        case 0:
                                            if (this.frameIndex < 15) {
                                                ++this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 1;
                                            break;
                                        case 1:
                                            if (this.frameIndex > 0) {
                                                --this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 5;
                                            break;
                                        case 5:
                                            this.walkState = 2;
                                            break;
                                        case 2:
                                            if (this.frameIndex < 15) {
                                                ++this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 3;
                                            break;
                                        case 3:
                                            if (this.frameIndex > 0) {
                                                --this.frameIndex;
                                                break;
                                            }
                                            this.walkState = 0;
                                            break;
                                    }
                                }
                                switch (this.arrowDirection) {
                                    case 0:
                                        if (this.arrowOffset < 72) {
                                            this.arrowOffset += this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 1;
                                        break;
                                    case 1:
                                        if (this.arrowOffset > 0) {
                                            this.arrowOffset -= this.speed;
                                            break;
                                        }
                                        this.arrowDirection = 0;
                                        break;
                                }
                                break;
                            }
                            break;
                    }
                    // Anchor 24 is TOP | RIGHT, so the panel's right edge sits at screenWidth.
                    g.drawImage(this.panel, this.screenWidth, 0, 24);
                    // Target mark: drawn normally when ready or after a miss, and covered by a
                    // black 15 by 6 box after a hit. In states 1 and 2, flashFrames counts from 0
                    // to 5, and the sixth frame returns to state 0.
                    switch (this.hitState) {
                        case 0:
                            g.drawImage(this.powerIcon, 144, this.targetY + 1, 20);
                            break;
                        case 1:
                            g.setColor(0, 0, 0);
                            g.fillRect(144, this.targetY + 1, 15, 6);
                            if (this.flashFrames < 5) {
                                ++this.flashFrames;
                                break;
                            }
                            this.flashFrames = 0;
                            this.hitState = 0;
                            break;
                        case 2:
                            g.drawImage(this.powerIcon, 144, this.targetY + 1, 20);
                            if (this.flashFrames < 5) {
                                ++this.flashFrames;
                                break;
                            }
                            this.flashFrames = 0;
                            this.hitState = 0;
                            break;
                    }
                    // Misses can push hits below 0; clamping here keeps the meter marker within
                    // its range.
                    this.hits = this.hits < 0 ? 0 : this.hits;
                    g.drawImage(this.arrowLeft, 137, 72 - this.arrowOffset, 20);
                    // The marker rises 46 pixels as hits goes from 0 to maxHits. Multiplying
                    // before dividing keeps integer precision: 22 hits give 194 - 1012/45 = 194 -
                    // 22 = 172.
                    g.drawImage(this.arrowRight, 143, 194 - 46 * this.hits / this.maxHits, 20);
                    TextRenderer.drawText(g, "" + this.timer, 149, 118, 20, TextRenderer.font);
                    TextRenderer.drawText(g, "" + this.score, 149, 98, 20, TextRenderer.font);
                    // On every 10th frame, the countdown ticks only in rounds 0, 2 and 4; phases 1
                    // and 3 stop it. The three branches are identical, and within each only the
                    // inner case for the current round can match. A tick waits for the title card,
                    // so each round gets 60 ticks after its card.
                    if (this.frameCounter % 10 == 0) {
                        switch (this.phase) {
                            case 4:
                                if (this.timer <= 0) break;
                                if (this.introFrames >= 15) {
                                    --this.timer;
                                }
                                switch (this.phase) {
                                    case 4:
                                        if (this.timer != 0) break;
                                        this.phase = 5;
                                        break;
                                    case 2:
                                        if (this.timer != 60) break;
                                        this.phase = 3;
                                        break;
                                    case 0:
                                        if (this.timer != 120) break;
                                        this.phase = 1;
                                        break;
                                }
                                break;
                            case 2:
                                if (this.timer <= 0) break;
                                if (this.introFrames >= 15) {
                                    --this.timer;
                                }
                                switch (this.phase) {
                                    case 4:
                                        if (this.timer != 0) break;
                                        this.phase = 5;
                                        break;
                                    case 2:
                                        if (this.timer != 60) break;
                                        this.phase = 3;
                                        break;
                                    case 0:
                                        if (this.timer != 120) break;
                                        this.phase = 1;
                                        break;
                                }
                                break;
                            case 0:
                                if (this.timer <= 0) break;
                                if (this.introFrames >= 15) {
                                    --this.timer;
                                }
                                switch (this.phase) {
                                    case 4:
                                        if (this.timer != 0) break;
                                        this.phase = 5;
                                        break;
                                    case 2:
                                        if (this.timer != 60) break;
                                        this.phase = 3;
                                        break;
                                    case 0:
                                        if (this.timer != 120) break;
                                        this.phase = 1;
                                        break;
                                }
                                break;
                        }
                    }
                    // Round 4 has run out. A full meter clears the level, through state 22 or to
                    // the win screen after level 3; anything less ends with the timeout screen.
                    if (this.phase != 5) break;
                    if (this.hits == this.maxHits) {
                        if (this.levelIndex < 3) {
                            this.state = 22;
                            break;
                        }
                        this.showWinScreen();
                        break;
                    }
                    this.showTimeout();
                    break;
            }
        } else {
            // Pause also stops the music while soundState is 0, ignoring any player exception.
            if (this.midlet.soundState == 0) {
				try {
					midlet.player.stop();
				} catch (Exception e) { }
            }
            // A 20-pixel band centred on the screen's vertical middle. Anchor 17 is TOP | HCENTER,
            // which centres the text horizontally.
            g.setColor(200, 200, 200);
            g.fillRect(0, this.screenHeight / 2 - 10, this.screenWidth, 20);
            g.setColor(0, 0, 0);
            g.drawString("PAUSED", this.screenWidth / 2, this.screenHeight / 2 - 6, 17);
        }
        // Drawn in both branches, covering y 300 to 320 of the fixed backdrop.
        g.setColor(0, 0, 0);
        g.fillRect(0, 300, 250, 20);
    }
    
    /**
     * Sorts keys by game action first. FIRE, or a game action equal to KEY_NUM5, runs the main
     * action; every other key falls into default, which checks raw codes for the menu, pause and
     * the 5 key. The main action advances the screen in states 1 and 2 and, in play, judges a
     * press against the target. The two copies of these rules are identical.
     */
    public final void keyPressed(int keyCode) {
        switch (this.getGameAction(keyCode)) {
            default:
                // The state tells the menu view which screen to prepare, here the pause menu.
                if (keyCode == -21 || keyCode == Canvas.KEY_STAR || keyCode == 21) {
                    MagicFingers.state = 15;
                    this.midlet.display.setCurrent(this.midlet.menu);
                }
                // The pound key or code -22 or 22 flips paused, and repaint requests a frame
                // showing the new state. Unlike showNotify, this does not reload images.
                if (keyCode == -22 || keyCode == Canvas.KEY_POUND || keyCode == 22) {
                    this.paused = !this.paused;
                    this.repaint();
                }
                // The '5' key is handled here when its game action is not one of the listed
                // cases.
                if (keyCode == Canvas.KEY_NUM5 && !this.paused) {
                    switch (this.state) {
                        // Level complete screen: raise the level and reset, going through state
                        // 221 to load the new background, or show the win screen after level 3.
                        case 2:
                            if (this.levelIndex < 3) {
                                ++this.levelIndex;
                                this.resetLevel();
                                this.state = 221;
                                break;
                            }
                            this.showWinScreen();
                            break;
                        case 1:
                            this.state = 120;
                            break;
                        case 0:
                            // Presses count only after the title card and while no hit or miss
                            // flash is running.
                            if (this.phase < 5) {
                                if (this.introFrames >= 15 && this.hitState == 0) {
                                    // A hit needs the arrow exactly at the target; with targetY
                                    // 24, that means arrowOffset 48.
                                    if (72 - this.arrowOffset == this.targetY) {
                                        if (this.hits < this.maxHits) {
                                            ++this.hits;
                                        }
                                        // Every fifth hit in a row scores 100: comboCount goes 1,
                                        // 2, 3, 4, and the fifth hit resets it to 0 and adds the
                                        // points.
                                        if (this.comboCount < 4) {
                                            ++this.comboCount;
                                        } else {
                                            this.comboCount = 0;
                                            this.score += 100;
                                        }
                                        this.hitState = 1;
                                    } else {
                                        // A miss costs 1, 2 or 3 meter points depending on the
                                        // level and breaks the combo; hits may go negative here.
                                        switch (this.levelIndex) {
                                            case 3:
                                                this.hits -= 3;
                                                break;
                                            case 2:
                                                this.hits -= 2;
                                                break;
                                            case 1:
                                                --this.hits;
                                                break;
                                        }
                                        this.comboCount = 0;
                                        this.hitState = 2;
                                    }
                                    return;
                                }
                                return;
                            }
                            // After round 4 has ended, a full meter moves on as it does on the
                            // level complete screen; otherwise the submit prompt opens.
                            if (this.hits == this.maxHits) {
                                if (this.levelIndex < 3) {
                                    ++this.levelIndex;
                                    this.resetLevel();
                                    this.state = 221;
                                    return;
                                }
                                this.showWinScreen();
                                return;
                            }
                            this.showSubmitPrompt();
                            return;
                    }
                    return;
                }
                return;
            case Canvas.KEY_NUM5:
            case Canvas.FIRE:
                if (this.paused) return;
                // Same steps as the 5 key path above: advance the screen in states 1 and 2, or
                // judge the press in play.
                switch (this.state) {
                    case 2:
                        if (this.levelIndex < 3) {
                            ++this.levelIndex;
                            this.resetLevel();
                            this.state = 221;
                            return;
                        }
                        this.showWinScreen();
                        return;
                    case 1:
                        this.state = 120;
                        return;
                    case 0:
                        if (this.phase < 5) {
                            if (this.introFrames >= 15 && this.hitState == 0) {
                                // Hit test, combo bonus and miss penalty follow the same rules as
                                // above.
                                if (72 - this.arrowOffset == this.targetY) {
                                    if (this.hits < this.maxHits) {
                                        ++this.hits;
                                    }
                                    if (this.comboCount < 4) {
                                        ++this.comboCount;
                                    } else {
                                        this.comboCount = 0;
                                        this.score += 100;
                                    }
                                    this.hitState = 1;
                                } else {
                                    switch (this.levelIndex) {
                                        case 3:
                                            this.hits -= 3;
                                            break;
                                        case 2:
                                            this.hits -= 2;
                                            break;
                                        case 1:
                                            --this.hits;
                                            break;
                                    }
                                    this.comboCount = 0;
                                    this.hitState = 2;
                                }
                                return;
                            }
                            return;
                        }
                        // Round 4 has ended: a full meter moves to the next level or to the win
                        // screen, and anything less opens the submit prompt.
                        if (this.hits == this.maxHits) {
                            if (this.levelIndex < 3) {
                                ++this.levelIndex;
                                this.resetLevel();
                                this.state = 221;
                                return;
                            }
                            this.showWinScreen();
                            return;
                        }
                        this.showSubmitPrompt();
                        return;
                }
                return;
        }
    }
    
    /**
     * Hands control to the menu with code 17. paint calls it when round 4 ends short of a full
     * meter.
     */
    private void showTimeout() {
        MagicFingers.state = 17;
        this.midlet.display.setCurrent(this.midlet.menu);
    }
    
    /**
     * Code 18, reached after level 3 with a full meter, from paint or from either key path.
     */
    private void showWinScreen() {
        MagicFingers.state = 18;
        this.midlet.display.setCurrent(this.midlet.menu);
    }
    
    /**
     * Code 16, reached only from a key press after round 4 ended without a full meter.
     */
    private void showSubmitPrompt() {
        MagicFingers.state = 16;
        this.midlet.display.setCurrent(this.midlet.menu);
    }
    
    /**
     * Restores per-level counters for a fresh start at round 0, with a timer of 180 that spans
     * three 60-tick rounds. score, levelIndex, speed and the images are not touched. Callers raise
     * levelIndex before calling and set state 221 after, and state 120 then picks speed and
     * targetY.
     */
    public final void resetLevel() {
        this.scrollY = 0;
        this.frameCounter = 0;
        this.arrowOffset = 0;
        this.hits = 0;
        this.arrowDirection = 0;
        this.hitState = 0;
        this.timer = 180;
        this.frameIndex = 0;
        this.walkState = 0;
        this.introFrames = 0;
        this.phase = 0;
        this.comboCount = 0;
        this.flashFrames = 0;
        this.targetY = 0;
    }
    
    /**
     * Requests a repaint; because paint advances the game, each paint that runs moves play forward
     * by one step.
     */
    public final void refresh() {
        this.repaint();
    }
}
