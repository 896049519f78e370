/*
 * Builds scripted animation queues for a battle game without running any of them. Each constructor
 * fills two Vectors in step: commands gets a one-element int array with a command code, and
 * commandArgs gets that command's arguments at the same index. Sprite and text paths go to
 * spriteLoads and textLoads, and commands refer to them by index. One constructor plays a numbered
 * event for one hero, one refills a hero's HP bar, one dispatches a story scene id (chapter * 100
 * + scene), and one rolls and animates a strike or heal between two heroes. The combat constructor
 * keeps both fighters' HP in leftHp and rightHp while the private draw helpers append bar, pose,
 * popup and gauge commands, then ends with experience gain and command 3.
 */
import java.util.Vector;

public final class BattleDialog {

    /**
     * Source of every random value here: hit and damage rolls, critical chances, critical shake
     * offsets, exp spreads and the exp of event variant 1. Each roll happens once while the queue
     * is built, so the queued frames already carry the rolled outcome.
     */
    public GraphicsUtil util = new GraphicsUtil();
    /**
     * One entry per queued command, each a fresh int array of length one holding the code, such as
     * 4 for a single bar, 10 for a dual bar or 18 for a text. Every add method appends here and to
     * commandArgs in the same call, so index k of both Vectors describes the same command.
     */
    public Vector commands;
    /**
     * Arguments matching commands by index. Most entries are int arrays whose slot 0 is the wait
     * time. Bars, dual bars, popups, gauges, show toggles, triggers and pair lists are stored as
     * ProgressBar, DualAnimCommand, Hero2, Banner, StatePair, ExtCommand and Grid objects instead,
     * so the element type depends on the code at the same index.
     */
    public Vector commandArgs;
    /**
     * Side-view x positions of striker and target. Before a return strike the constructor swaps
     * them so the helpers can always treat leftPos as the one who moves, and it swaps them back
     * afterwards.
     */
    public int leftPos;
    public int rightPos;
    /**
     * HP of the two fighters as the exchange proceeds, copied from the heroes once at the start.
     * The helpers read and lower only rightHp, treating it as the HP of whoever is struck, which
     * is why a return strike swaps the pair around the helper call.
     */
    public int leftHp;
    public int rightHp;
    /**
     * Side value handed to every single-bar command. It starts at 0, and only the side-view return
     * strikes set it to 1.
     */
    public int swapped;
    /**
     * HP bar geometry shared with the helpers. The map helpers recompute it above the struck hero
     * on each call (80 by 16, 56 px above pixelY); modes 1 and 3 fix it at (60, 205), 58 by 38,
     * with the second bar 60 px to the right.
     */
    public int barX;
    public int barY;
    public int barWidth;
    public int barHeight;
    /**
     * Number of pairs in spriteLoads. Each command 11 stores the value it had when queued, which
     * is the index of its own pair, because the pair is appended and the count raised right after
     * the command.
     */
    public int spriteCount;
    /**
     * Two-element String arrays of sprite path and image path, in the order their effect commands
     * were queued.
     */
    public Vector spriteLoads;
    /**
     * Number of entries in textLoads; each command 18 stores the count it saw, which is the index
     * of its path.
     */
    public int textCount;
    /**
     * One-element String arrays of text paths: dialog files from addTextFile, or a hero's
     * extraSkill string from addTextRef.
     */
    public Vector textLoads;
    /**
     * Running count that most add methods raise after appending to both Vectors.
     */
    public int commandCount;

    /**
     * Queues one fixed event for heroes[index], chosen by variant 0 to 12. The event focuses the
     * hero, sets pose 0, shows /dialog/e_N.txt, then queues command 28 with a template number,
     * then restores the hero's previous pose. The templates are 8 for variant 0, then 15 to 22,
     * 26, 27 and 28 for the later variants. Variant 1 plays a random exp gain instead of command
     * 28. Any other variant leaves every Vector empty.
     */
    public BattleDialog(int variant, Hero[] heroes, int index) {
        spriteCount = 0;
        textCount = 0;
        commandCount = 0;
        commands = new Vector();
        commandArgs = new Vector();
        spriteLoads = new Vector();
        textLoads = new Vector();
        switch (variant) {
            case 0:
                // variant is reused to hold the hero's current state, so the last pose command can
                // put the hero back after the temporary pose 0.
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_0.txt", 0);
                // Stores [0, index, 8]. Apart from the text file, this third slot is the only
                // thing that differs between variants 0 and 2 to 12.
                addWeaponCommand(28, index, 8, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 1:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_1.txt", 0);
                // The gain text sits 16 px above the hero's map position, the same offset combat
                // modes 0 and 2 use.
                int y = heroes[index].pixelY - 16;
                // The amount is rolled once here, so every gauge frame and the final exp command
                // carry the same random value. A hero at level 99 or above gets no gauge at all,
                // because drawExpGain returns at once.
                drawExpGain(util.randomInt(0, 100), heroes, index,
                    heroes[index].pixelX, y);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 2:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_2.txt", 0);
                addWeaponCommand(28, index, 15, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 3:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_3.txt", 0);
                addWeaponCommand(28, index, 17, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 4:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_4.txt", 0);
                addWeaponCommand(28, index, 18, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 5:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_5.txt", 0);
                addWeaponCommand(28, index, 19, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 6:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_6.txt", 0);
                addWeaponCommand(28, index, 20, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 7:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_7.txt", 0);
                addWeaponCommand(28, index, 16, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 8:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_8.txt", 0);
                addWeaponCommand(28, index, 21, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 9:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_9.txt", 0);
                addWeaponCommand(28, index, 22, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 10:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_10.txt", 0);
                addWeaponCommand(28, index, 26, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 11:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_11.txt", 0);
                addWeaponCommand(28, index, 27, 0);
                addPoseCommand(0, index, variant, 0, 0);
                return;

            case 12:
                variant = heroes[index].state;
                addFocusCommand(12, index, 0);
                addPoseCommand(0, index, 0, 0, 0);
                addTextFile("/dialog/e_12.txt", 0);
                addWeaponCommand(28, index, 28, 0);
                addPoseCommand(0, index, variant, 0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Animates heroes[index]'s bar up to maxHp and then queues command 5 with maxHp. With hp 30 of
     * maxHp 50, delta is -20. The bar changes run 0, -2, ... -18, the whole -20 is held for 20
     * ticks, and the hp command gets rightHp - delta = 30 + 20 = 50. At full HP, delta is 0 and
     * every change is 0.
     */
    public BattleDialog(Hero[] heroes, int index) {
        spriteCount = 0;
        textCount = 0;
        commandCount = 0;
        commands = new Vector();
        commandArgs = new Vector();
        spriteLoads = new Vector();
        textLoads = new Vector();
        // Negative, the same sign the heal helpers use for restored HP.
        int delta = -(heroes[index].maxHp - heroes[index].hp);
        rightHp = heroes[index].hp;
        // Centres the 80 px bar on the hero, 40 px left of pixelX, and puts it 56 px above pixelY
        // (32 + 16 + 8).
        barX = heroes[index].pixelX - 40;
        barY = heroes[index].pixelY - 32 - 16 - 8;
        barWidth = 80;
        barHeight = 16;
        addFocusCommand(12, index, 0);
        // Grow-in: frame i is i * 8 px wide and starts i * 4 px left of pixelX, so the frame
        // widens evenly about the hero from 0 to 72 px before the 80 px bar appears.
        for (int i = 0; i < 10; i++) {
            addBarCommand(4, swapped, heroes[index].pixelX - i * 4,
                barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029, 65280, 0,
                0);
        }
        // Full bar with no change, held 10 ticks before the count starts.
        addBarCommand(4, swapped, barX, barY, barWidth, barHeight,
            rightHp, heroes[index].maxHp, 0, 16776960, 2006029, 65280, 2, 10);
        // Ten frames of i * delta / 10 with no wait. The last frame stops one step short of delta,
        // and the held command after the loop carries the whole value.
        for (int i = 0; i < 10; i++) {
            addBarCommand(4, swapped, barX, barY, barWidth, barHeight,
                rightHp, heroes[index].maxHp, i * delta / 10, 16776960,
                2006029, 65280, 2, 0);
        }
        addBarCommand(4, swapped, barX, barY, barWidth, barHeight,
            rightHp, heroes[index].maxHp, delta, 16776960, 2006029, 65280, 2,
            20);
        // Shrink-out runs the grow-in frames in reverse, from width 72 back to 0.
        for (int i = 9; i >= 0; i--) {
            addBarCommand(4, swapped, heroes[index].pixelX - i * 4,
                barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029, 65280, 0,
                0);
        }
        // rightHp - delta equals maxHp, whatever hp was, so this command always names a full
        // refill.
        addHpCommand(5, index, rightHp - delta, 0);
    }

    /**
     * Dispatches a scene id, chapter * 100 + scene, to one scene method. Chapters 1, 2, 8 and 9
     * use x00 to x04. Chapters 3 to 6, 10 and 11 add later stages above x04. Chapters 0 and 7 have
     * only x00. In the five-scene pattern, x00 opens the chapter and arms its triggers, x01
     * repeats a text from x00, x02 re-arms the triggers alone, x03 plays the continuation and x04
     * is game over. Any id not listed queues nothing.
     */
    public BattleDialog(int scene, Hero[] heroes) {
        spriteCount = 0;
        textCount = 0;
        commandCount = 0;
        commands = new Vector();
        commandArgs = new Vector();
        spriteLoads = new Vector();
        textLoads = new Vector();
        switch (scene) {
            case 0:
                playChapter0Scene0(heroes);
                return;

            case 100:
                playChapter1Scene0(heroes);
                return;

            case 101:
                playChapter1Scene1(heroes);
                return;

            case 102:
                playChapter1Scene2(heroes);
                return;

            case 103:
                playChapter1Scene3(heroes);
                return;

            case 104:
                showChapter1GameOver();
                return;

            case 200:
                playChapter2Scene0(heroes);
                return;

            case 201:
                showChapter2Scene1();
                return;

            case 202:
                playChapter2Scene2(heroes);
                return;

            case 203:
                playChapter2Scene3(heroes);
                return;

            case 204:
                showChapter2GameOver();
                return;

            case 300:
                playChapter3Scene0(heroes);
                return;

            case 301:
                showChapter3Scene1();
                return;

            case 302:
                playChapter3Scene2(heroes);
                return;

            case 303:
                playChapter3Scene3(heroes);
                return;

            case 304:
                showChapter3GameOver();
                return;

            case 305:
                showChapter3Scene5();
                return;

            case 306:
                playChapter3Scene6(heroes);
                return;

            case 307:
                playChapter3Scene7(heroes);
                return;

            case 308:
                showChapter3Scene8();
                return;

            case 309:
                playChapter3Scene9(heroes);
                return;

            case 310:
                playChapter3Scene10(heroes);
                return;

            case 311:
                showChapter3Scene11();
                return;

            case 312:
                playChapter3Scene12(heroes);
                return;

            case 313:
                playChapter3Scene13(heroes);
                return;

            case 400:
                playChapter4Scene0(heroes);
                return;

            case 401:
                showChapter4Scene1();
                return;

            case 402:
                playChapter4Scene2(heroes);
                return;

            case 403:
                playChapter4Scene3(heroes);
                return;

            case 404:
                showChapter4GameOver();
                return;

            case 405:
                showChapter4Scene5();
                return;

            case 406:
                playChapter4Scene6(heroes);
                return;

            case 407:
                playChapter4Scene7(heroes);
                return;

            case 500:
                playChapter5Scene0(heroes);
                return;

            case 501:
                showChapter5Scene1();
                return;

            case 502:
                playChapter5Scene2(heroes);
                return;

            case 503:
                playChapter5Scene3(heroes);
                return;

            case 504:
                showChapter5GameOver();
                return;

            case 505:
                playChapter5Scene5(heroes);
                return;

            case 506:
                playChapter5Scene6(heroes);
                return;

            case 507:
                playChapter5Scene7(heroes);
                return;

            case 600:
                playChapter6Scene0(heroes);
                return;

            case 601:
                showChapter6Scene1();
                return;

            case 602:
                playChapter6Scene2(heroes);
                return;

            case 603:
                playChapter6Scene3(heroes);
                return;

            case 604:
                showChapter6GameOver();
                return;

            case 605:
                showChapter6Scene5();
                return;

            case 606:
                playChapter6Scene6(heroes);
                return;

            case 607:
                playChapter6Scene7(heroes);
                return;

            case 700:
                playChapter7Scene0(heroes);
                return;

            case 800:
                playChapter8Scene0(heroes);
                return;

            case 801:
                showChapter8Scene1();
                return;

            case 802:
                playChapter8Scene2(heroes);
                return;

            case 803:
                playChapter8Scene3(heroes);
                return;

            case 804:
                showChapter8GameOver();
                return;

            case 900:
                playChapter9Scene0(heroes);
                return;

            case 901:
                showChapter9Scene1();
                return;

            case 902:
                playChapter9Scene2(heroes);
                return;

            case 903:
                playChapter9Scene3(heroes);
                return;

            case 904:
                showChapter9GameOver();
                return;

            case 1000:
                playChapter10Scene0(heroes);
                return;

            case 1001:
                showChapter10Scene1();
                return;

            case 1002:
                playChapter10Scene2(heroes);
                return;

            case 1003:
                playChapter10Scene3(heroes);
                return;

            case 1004:
                showChapter10GameOver();
                return;

            case 1005:
                showChapter10Scene5();
                return;

            case 1006:
                playChapter10Scene6(heroes);
                return;

            case 1007:
                playChapter10Scene7(heroes);
                return;

            case 1100:
                playChapter11Scene0(heroes);
                return;

            case 1101:
                showChapter11Scene1();
                return;

            case 1102:
                playChapter11Scene2(heroes);
                return;

            case 1103:
                playChapter11Scene3(heroes);
                return;

            case 1104:
                showChapter11GameOver();
                return;

            case 1105:
                showChapter11Scene5();
                return;

            case 1106:
                playChapter11Scene6(heroes);
                return;

            case 1107:
                playChapter11Scene7(heroes);
                break;

            default:
                break;
        }
    }

    /**
     * Rolls and queues one exchange between heroes[attacker] and heroes[defender]. Mode 0 is a
     * strike drawn on the map, mode 1 the same strike in the side view with two bars, mode 2 a
     * heal on the map and mode 3 a heal in the side view. variant is compared with the defender's
     * focusFaction, which decides both the return strike and a defender exp gain. Each handled
     * mode ends with command 3. Another mode queues nothing but still sets swapped, leftHp and
     * rightHp.
     */
    public BattleDialog(int mode, Hero[] heroes,
                        int attacker, int defender, int variant) {
        spriteCount = 0;
        textCount = 0;
        commandCount = 0;
        commands = new Vector();
        commandArgs = new Vector();
        spriteLoads = new Vector();
        textLoads = new Vector();
        // swapped starts at 0 for every combat mode. Only the side-view return strikes change it.
        swapped = 0;
        // HP is copied once. From here on the helpers change only these fields and queue hp
        // commands, so the Hero objects keep their old hp while the queue is built.
        leftHp = heroes[attacker].hp;
        rightHp = heroes[defender].hp;
        switch (mode) {
            case 0: {
                // Rolled before any command is queued. Only the sign of hit matters, amount is at
                // least 1, and the critical doubling is applied later inside the helper.
                int hit = hitRoll(heroes[attacker], heroes[defender]);
                int amount = hitDamage(heroes[attacker], heroes[defender]);
                boolean critical = criticalRoll(heroes[attacker]);
                // heroes[attacker].meleeSlot must index a real unit, because addSpriteRef reads
                // units[meleeSlot] on both the hit and the miss path.
                drawAttackExchange(heroes, attacker, defender, hit,
                    amount, critical);
                // The defender strikes back only if it survived and has a melee unit, and only
                // when variant equals its focusFaction or that unit has elemental 1. meleeSlot is
                // tested for >= 0 first in both, so a hero without a melee unit never indexes
                // units with -1.
                if (rightHp > 0) {
                    if (heroes[defender].meleeSlot >= 0 &&
                        variant == heroes[defender].focusFaction) {
                        // drawAttackExchange always lowers rightHp, so the attacker's HP is moved
                        // into rightHp before the defender strikes back. The second swap after the
                        // call restores the meaning of both fields. Without it, the exp checks
                        // below would read the defender's HP as the attacker's.
                        int hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                        hit = hitRoll(heroes[defender], heroes[attacker]);
                        amount = hitDamage(heroes[defender], heroes[attacker]);
                        critical = criticalRoll(heroes[defender]);
                        drawAttackExchange(heroes, defender, attacker, hit,
                            amount, critical);
                        hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                    } else if (heroes[defender].meleeSlot >= 0 &&
                               heroes[defender].units[heroes[defender]
                                               .meleeSlot].elemental == 1) {
                        // Same return strike as the branch above. It is reached when variant does
                        // not match but the defender's melee unit has elemental 1; both branches
                        // queue identical commands.
                        int hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                        hit = hitRoll(heroes[defender], heroes[attacker]);
                        amount = hitDamage(heroes[defender], heroes[attacker]);
                        critical = criticalRoll(heroes[defender]);
                        drawAttackExchange(heroes, defender, attacker, hit,
                            amount, critical);
                        hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                    }
                }
                // Only one side gains per exchange. The attacker gains if it is alive, is in
                // faction 0 and the defender has an expValue above 0. Otherwise the defender
                // gains, but only after a focusFaction return strike. A kill doubles the gain; HP
                // reaches exactly 0 because the helpers clamp the hit.
                addFocusCommand(12, attacker, 0);
                if (leftHp > 0 && heroes[attacker].faction == 0 &&
                    heroes[defender].expValue > 0) {
                    int gain = expGain(heroes[defender]);
                    if (rightHp == 0) {
                        gain *= 2;
                    }
                    // Gain text 16 px above the attacker's map position; rightHp is already 0 here
                    // if the defender fell.
                    int pixelY = heroes[attacker].pixelY - 16;
                    drawExpGain(gain, heroes, attacker,
                        heroes[attacker].pixelX, pixelY);
                } else if (heroes[defender].meleeSlot >= 0 &&
                           variant == heroes[defender].focusFaction &&
                           rightHp > 0 && heroes[defender].faction == 0 &&
                           heroes[attacker].expValue > 0) {
                    // The focus moves to the defender before its gain is shown. The attacker
                    // branch needs no extra focus because the focus was just set to the attacker.
                    addFocusCommand(12, defender, 0);
                    int gain = expGain(heroes[attacker]);
                    if (leftHp == 0) {
                        gain *= 2;
                    }
                    int pixelY = heroes[defender].pixelY - 16;
                    drawExpGain(gain, heroes, defender,
                        heroes[defender].pixelX, pixelY);
                }
                // Stores [10, attacker, defender, -1, defender state].
                addFightEndCommand(3, attacker, -1, defender,
                    heroes[defender].state, 10);
                return;
            }

            case 1: {
                int hit = hitRoll(heroes[attacker], heroes[defender]);
                int amount = hitDamage(heroes[attacker], heroes[defender]);
                boolean critical = criticalRoll(heroes[attacker]);
                // Fixed side-view placement: the first bar at (60, 205) and the second at (120,
                // 205), each 58 by 38. The ByFrame helpers read these fields rather than computing
                // their own.
                barX = 60;
                barY = 205;
                barWidth = 58;
                barHeight = 38;
                // leftPos and rightPos start from battleX and are moved by the approach walk
                // inside the helpers. The gain text below is drawn at the moved position.
                leftPos = heroes[attacker].battleX;
                rightPos = heroes[defender].battleX;
                // Opening dual bar with no change, time 0, and the attacker in the first bar. It
                // shows both fighters' starting HP before the attacker moves.
                addDualAnimCommand(10, barX, barY, barWidth, barHeight, leftHp,
                    heroes[attacker].maxHp, 0, 12552208, 2006029, 65280,
                    barX + 60, barY, barWidth, barHeight, rightHp,
                    heroes[defender].maxHp, 0, 12552208, 2006029, 65280, 2, 0);
                // As in mode 0, attacker.meleeSlot must index a real unit, since both the hit and
                // the miss branch read units[meleeSlot].
                drawAttackExchangeByFrame(heroes, attacker, defender, hit,
                    amount, critical);
                // Same return-strike rule as mode 0: the defender must be alive, have a melee
                // unit, and either match variant or hold a unit with elemental 1.
                if (rightHp > 0) {
                    if (heroes[defender].meleeSlot >= 0 &&
                        variant == heroes[defender].focusFaction) {
                        // Unlike mode 0, the positions are swapped as well, so the helper's
                        // approach walk moves the defender's position through leftPos. After the
                        // swap back, rightPos holds where the defender ended up.
                        swapped = 1;
                        int posSwap = leftPos;
                        leftPos = rightPos;
                        rightPos = posSwap;
                        int hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                        hit = hitRoll(heroes[defender], heroes[attacker]);
                        amount = hitDamage(heroes[defender], heroes[attacker]);
                        critical = criticalRoll(heroes[defender]);
                        drawAttackExchangeByFrame(heroes, defender, attacker,
                            hit, amount, critical);
                        posSwap = leftPos;
                        leftPos = rightPos;
                        rightPos = posSwap;
                        hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                    } else if (heroes[defender].meleeSlot >= 0 &&
                               heroes[defender].units[heroes[defender]
                                               .meleeSlot].elemental == 1) {
                        // Identical to the focusFaction branch above, reached through the
                        // elemental test instead.
                        swapped = 1;
                        int posSwap = leftPos;
                        leftPos = rightPos;
                        rightPos = posSwap;
                        int hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                        hit = hitRoll(heroes[defender], heroes[attacker]);
                        amount = hitDamage(heroes[defender], heroes[attacker]);
                        critical = criticalRoll(heroes[defender]);
                        drawAttackExchangeByFrame(heroes, defender, attacker,
                            hit, amount, critical);
                        posSwap = leftPos;
                        leftPos = rightPos;
                        rightPos = posSwap;
                        hpSwap = leftHp;
                        leftHp = rightHp;
                        rightHp = hpSwap;
                    }
                }
                // Both fighters return to their base facing before any gain text appears.
                addFocusCommand(12, attacker, 0);
                addPoseCommand(0, attacker, 0, heroes[attacker].baseFrame, 0);
                // Poses are reset for both, whether or not a return strike happened.
                addPoseCommand(0, defender, 0, heroes[defender].baseFrame, 0);
                if (leftHp > 0 && heroes[attacker].faction == 0 &&
                    heroes[defender].expValue > 0) {
                    int gain = expGain(heroes[defender]);
                    if (rightHp == 0) {
                        gain *= 2;
                    }
                    // In this mode the text height comes from battleY rather than pixelY.
                    int pixelY = heroes[attacker].battleY - 40;
                    drawExpGain(gain, heroes, attacker, leftPos,
                        pixelY);
                } else if (heroes[defender].meleeSlot >= 0 &&
                           variant == heroes[defender].focusFaction &&
                           rightHp > 0 && heroes[defender].faction == 0 &&
                           heroes[attacker].expValue > 0) {
                    addFocusCommand(12, defender, 0);
                    int gain = expGain(heroes[attacker]);
                    if (leftHp == 0) {
                        gain *= 2;
                    }
                    int pixelY = heroes[defender].battleY - 40;
                    drawExpGain(gain, heroes, defender, rightPos,
                        pixelY);
                }
                addFightEndCommand(3, attacker, -1, defender,
                    heroes[defender].state, 10);
                return;
            }

            case 2: {
                // A negative amount makes the defender's bar rise instead of fall. The gain comes
                // from the ranged unit's healAmount and goes to the attacker without the faction
                // and expValue checks of case 0.
                drawHealExchange(heroes, attacker, defender,
                    -healRoll(heroes[attacker]));
                // The heal gain comes from the ranged unit's healAmount, not from the rolled heal,
                // so attacker.rangedSlot must index a real unit here as well as in
                // drawHealExchange.
                int gain = expGainFor(heroes[attacker]
                    .units[heroes[attacker].rangedSlot].healAmount);
                int pixelY = heroes[attacker].pixelY - 16;
                drawExpGain(gain, heroes, attacker,
                    heroes[attacker].pixelX, pixelY);
                addFightEndCommand(3, attacker, -1, defender,
                    heroes[defender].state, 10);
                return;
            }

            case 3: {
                // Negated so the side-view helper can treat it as a negative change; the cap
                // against maxHp happens inside the helper.
                int amount = -healRoll(heroes[attacker]);
                barX = 60;
                barY = 205;
                barWidth = 58;
                barHeight = 38;
                leftPos = heroes[attacker].battleX;
                rightPos = heroes[defender].battleX;
                addDualAnimCommand(10, barX, barY, barWidth, barHeight, leftHp,
                    heroes[attacker].maxHp, 0, 12552208, 2006029, 65280,
                    barX + 60, barY, barWidth, barHeight, rightHp,
                    heroes[defender].maxHp, 0, 12552208, 2006029, 65280, 2, 0);
                // Unlike the map heal, this helper also raises rightHp. The gain still goes only
                // to the attacker, with no kill doubling.
                drawHealExchangeByFrame(heroes, attacker, defender, amount);
                addFocusCommand(12, attacker, 0);
                int gain = expGainFor(heroes[attacker]
                    .units[heroes[attacker].rangedSlot].healAmount);
                int pixelY = heroes[attacker].battleY - 40;
                drawExpGain(gain, heroes, attacker, leftPos, pixelY);
                addFightEndCommand(3, attacker, -1, defender,
                    heroes[defender].state, 10);
                break;
            }

            default:
                break;
        }
    }

    // Animates the experience gauge; reaching 100 triggers the level-up texts.
    private void drawExpGain(int amount, Hero[] heroes,
                             int index, int targetPos, int y) {
        // Heroes at level 99 or above get no gauge, no exp command and no level-up commands.
        if (heroes[index].level >= 99) {
            return;
        }
        // Slides the gauge in. The offset climbs 0, 2, ... 34 while the current exp is shown,
        // and every later gauge frame uses the resting offset 36.
        for (int i = 0; i < 18; i++) {
            // Slide-in frames show the exp from before the gain, with no wait between them.
            addGaugeCommand(14, new StringBuffer()
                .append(heroes[index].exp).toString(), i * 2,
                heroes[index].exp, 100, 0);
        }
        // Level-up path, taken when the gain brings exp to 100 or more. The gauge fills to 100,
        // restarts from 0 for the overflow, and then each positive growth is shown as rising text.
        if (heroes[index].exp + amount >= 100) {
            int current = heroes[index].exp;
            int toLevel = 100 - current;
            int overflow = amount - toLevel;
            int extra = 0;
            // Frames for the fill share. Exp 70 and amount 50 give toLevel 30, overflow 20,
            // fillSteps 300 / 50 = 6 and overflowSteps 4. toLevel never exceeds amount on this
            // path, so fillSteps stays within 0..10.
            int fillSteps = toLevel * 10 / amount;
            int overflowSteps = 10 - fillSteps;
            int extraSteps = 0;
            // An overflow above 100 would fill more than one extra gauge, so it is cut to 100 and
            // the rest goes to a third segment. Exp 90 and amount 250 give toLevel 10, overflow
            // 240, extra 140, fillSteps 0, overflowSteps 1000 / 250 = 4 and extraSteps 6.
            if (overflow > 100) {
                extra = overflow - 100;
                overflow = 100;
                overflowSteps = 1000 / amount;
                extraSteps = 10 - fillSteps - overflowSteps;
            }
            // At level 98 only one level remains below the cap. The overflow and any extra
            // segment are dropped and the gauge restarts at 0 in a single frame. At level 97 the
            // extra segment, which would be a second level from one gain, is dropped.
            if (heroes[index].level == 98) {
                overflow = 0;
                overflowSteps = 1;
                extra = 0;
            } else if (heroes[index].level == 97 && extra > 0) {
                extra = 0;
                extraSteps = 1;
            }
            // With fillSteps 6 and toLevel 30, each frame adds 30 / 6 = 5, so the frames show 70,
            // 75, 80, 85, 90 and 95 and current ends at 100. The cap in the loop stops a truncated
            // step from passing 100. With fillSteps 0 or 1 the count is skipped and a single frame
            // at 100 is queued.
            if (fillSteps > 1) {
                for (int i = 0; i < fillSteps; i++) {
                    addGaugeCommand(14, new StringBuffer()
                        .append(current).toString(), 36, current, 100, 0);
                    if (current + toLevel / fillSteps <= 100) {
                        current += toLevel / fillSteps;
                    } else {
                        current = 100;
                    }
                }
            } else {
                current = 100;
                addGaugeCommand(14, new StringBuffer()
                    .append(100).toString(), 36, 100, 100, 0);
            }
            // Both branches above leave current at most 100, so a frame at 100 always follows the
            // fill, just before the gauge restarts.
            if (current <= 100) {
                addGaugeCommand(14, new StringBuffer()
                    .append(100).toString(), 36, 100, 100, 0);
            }
            // The overflow counts up from 0 on a fresh gauge. Overflow 20 over 4 steps of 5 shows
            // 0, 5, 10 and 15, and shown ends at 20.
            int shown = 0;
            for (int i = 0; i < overflowSteps; i++) {
                addGaugeCommand(14, new StringBuffer()
                    .append(shown).toString(), 36, shown, 100, 0);
                if (shown + overflow / overflowSteps <= overflow) {
                    shown += overflow / overflowSteps;
                } else {
                    shown = overflow;
                }
            }
            // Shows the overflow's final value, which becomes the exp carried by command 15.
            addGaugeCommand(14, new StringBuffer()
                .append(shown).toString(), 36, shown, 100, 0);
            // A third segment means a second level from one gain. The extra exp counts up on
            // another fresh gauge, and command 16 is queued here in addition to the one after the
            // block, giving two level-up commands.
            if (extra > 0) {
                shown = 0;
                // With extraSteps 0 or 1 the count is skipped and shown jumps straight to extra.
                if (extraSteps > 1) {
                    for (int i = 0; i < extraSteps; i++) {
                        addGaugeCommand(14, new StringBuffer()
                            .append(shown).toString(), 36, shown, 100, 0);
                        if (shown + extra / extraSteps <= extra) {
                            shown += extra / extraSteps;
                        } else {
                            shown = extra;
                        }
                    }
                } else {
                    shown = extra;
                }
                addGaugeCommand(14, new StringBuffer()
                    .append(shown).toString(), 36, shown, 100, 0);
                addLevelUpCommand(16, index, 0);
            }
            // Holds the final gauge for 10 ticks. Command 15 then carries shown, the exp left
            // after the level, and command 16 queues the level-up for this hero.
            addGaugeCommand(14, new StringBuffer()
                .append(shown).toString(), 36, shown, 100, 10);
            addExpCommand(15, index, shown, 0);
            addLevelUpCommand(16, index, 0);
            // Slide-out mirrors the slide-in, with offsets 36 down to 0 over 19 frames.
            for (int i = 18; i >= 0; i--) {
                addGaugeCommand(14, new StringBuffer()
                    .append(shown).toString(), i * 2, shown, 100, 0);
            }
            // The level-up text rises 1 px per frame for 15 frames from y and is held 10 ticks at
            // y - 15. An empty text at the hero's pixelY follows to replace it.
            for (int i = 0; i < 15; i++) {
                addPopupCommand(17, "\u5347\u7ea7!", targetPos, y - i, 65,
                    16776960, 16711680, 0);
            }
            addPopupCommand(17, "\u5347\u7ea7!", targetPos, y - 15, 65,
                16776960, 16711680, 10);
            addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                65, 16777215, 65280, 0);
            // Each growth value above 0 gets its own 15-frame rising text with the value appended,
            // then an empty text. Growths of 0 or below are skipped, so a level with no growth
            // shows only the level-up text.
            if (heroes[index].hpGrowth > 0) {
                for (int i = 0; i < 15; i++) {
                    addPopupCommand(17, new StringBuffer("\u751f\u547d +")
                        .append(heroes[index].hpGrowth).toString(),
                        targetPos, y - i, 65, 16777215, 0, 0);
                }
                addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                    65, 16777215, 0, 0);
            }
            if (heroes[index].rangeGrowth > 0) {
                for (int i = 0; i < 15; i++) {
                    addPopupCommand(17, new StringBuffer("\u529b\u91cf +")
                        .append(heroes[index].rangeGrowth).toString(),
                        targetPos, y - i, 65, 16777215, 0, 0);
                }
                addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                    65, 16777215, 0, 0);
            }
            if (heroes[index].atkGrowth > 0) {
                for (int i = 0; i < 15; i++) {
                    addPopupCommand(17, new StringBuffer("\u667a\u529b +")
                        .append(heroes[index].atkGrowth).toString(),
                        targetPos, y - i, 65, 16777215, 0, 0);
                }
                addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                    65, 16777215, 0, 0);
            }
            if (heroes[index].defGrowth > 0) {
                for (int i = 0; i < 15; i++) {
                    addPopupCommand(17, new StringBuffer("\u654f\u6377 +")
                        .append(heroes[index].defGrowth).toString(),
                        targetPos, y - i, 65, 16777215, 0, 0);
                }
                addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                    65, 16777215, 0, 0);
            }
            if (heroes[index].speedGrowth > 0) {
                for (int i = 0; i < 15; i++) {
                    addPopupCommand(17, new StringBuffer("\u5e78\u8fd0 +")
                        .append(heroes[index].speedGrowth).toString(),
                        targetPos, y - i, 65, 16777215, 0, 0);
                }
                addPopupCommand(17, "", targetPos, heroes[index].pixelY,
                    65, 16777215, 0, 0);
                return;
            }
            return;
        }
        // No level-up: the gauge counts from exp to exp + amount in at most 10 frames.
        // Exp 40 and amount 25 show 40, 42, 45, ... 62, then 65 held for 10 ticks. An amount of
        // 4 takes 4 frames, one point each.
        int steps = 10;
        // An amount of 0 gives steps 0, so no counting frame is queued and the division by steps,
        // which happens only inside the loop, is never reached. Only the hold frame and the
        // slide-out follow.
        if (amount < 10) {
            steps = amount;
        }
        for (int i = 0; i < steps; i++) {
            addGaugeCommand(14, new StringBuffer().append(
                heroes[index].exp + i * amount / steps).toString(),
                36, heroes[index].exp + amount * i / steps, 100, 0);
        }
        addGaugeCommand(14, new StringBuffer().append(
            heroes[index].exp + amount).toString(), 36,
            heroes[index].exp + amount, 100, 10);
        // Slide-out at the new value, offsets 36 down to 0.
        for (int i = 18; i >= 0; i--) {
            addGaugeCommand(14, new StringBuffer().append(
                heroes[index].exp + amount).toString(), i * 2,
                heroes[index].exp + amount, 100, 0);
        }
        // Command 15 carries the new gauge value; the exp field itself is not written here.
        addExpCommand(15, index, heroes[index].exp + amount, 0);
    }

    /**
     * Single-bar exchange on the map. hit only decides hit (above 0) or miss. amount is the HP
     * taken, and a true critical doubles it and shakes the bar.
     */
    private void drawAttackExchange(Hero[] heroes, int attacker, int defender,
                                    int hit, int amount, boolean critical) {
        // Bar above the defender, 40 px left of pixelX and 56 px above pixelY, 80 by 16. These
        // fields keep their values after the call.
        barX = heroes[defender].pixelX - 40;
        barY = heroes[defender].pixelY - 32 - 16 - 8;
        barWidth = 80;
        barHeight = 16;
        // The defender turns toward the attacker: 0 when the attacker's gridX is smaller, 1 when
        // it is larger, and its own facingIndex when both share a column.
        int defendDir = heroes[defender].facingIndex;
        if (heroes[attacker].gridX < heroes[defender].gridX) {
            defendDir = 0;
        } else if (heroes[attacker].gridX > heroes[defender].gridX) {
            defendDir = 1;
        }
        addPoseCommand(0, defender, 0, defendDir, 0);
        // Only a hit above 0 lands; 0 or below goes to the miss path after this block.
        if (hit > 0) {
            // attackDir is the opposite of defendDir so the two face each other. With equal gridX
            // both keep their own facingIndex.
            int attackDir = heroes[attacker].facingIndex;
            if (heroes[attacker].gridX < heroes[defender].gridX) {
                attackDir = 1;
            } else if (heroes[attacker].gridX > heroes[defender].gridX) {
                attackDir = 0;
            }
            addPoseCommand(8, attacker, 2, attackDir, 0);
            addFocusCommand(12, defender, 0);
            addSpriteRef(heroes, attacker, defender, heroes[attacker].meleeSlot);
            // The defender is hidden and shown again with no wait between the two commands.
            addShowCommand(6, defender, false, 0);
            addShowCommand(6, defender, true, 0);
            // Doubled before the lethal check, so a critical can turn a survivable roll into a
            // kill. rightHp 15 with amount 8 becomes 16, which the clamp below cuts to 15.
            if (critical) {
                amount *= 2;
            }
            for (int i = 0; i < 10; i++) {
                // Grow-in frames like the HP refill constructor: width i * 8 px, centred on the
                // defender's pixelX.
                addBarCommand(4, swapped, heroes[defender].pixelX -
                    i * 4, barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029,
                    65280, 0, 0);
            }
            // Full bar with no change, held 20 ticks before the damage count.
            addBarCommand(4, swapped, barX, barY, barWidth, barHeight,
                rightHp, heroes[defender].maxHp, 0, 16776960, 2006029, 65280,
                2, 20);
            // Lethal branch. After clamping, the bar's final change equals the defender's
            // remaining HP, and the defeat sequence follows the count.
            if (amount >= rightHp) {
                amount = rightHp;
                int steps = 10;
                if (amount < 10) {
                    steps = amount;
                }
                // steps is at most 10, but the change still advances by amount / 10 per frame, so
                // the final command carries the rest. Amount 4 gives changes 0, 0, 0, 1, then 4.
                // When critical is true, only the first half of the frames shake, by up to 4 px.
                for (int i = 0; i < steps; i++) {
                    int x = 0;
                    int y = 0;
                    if (critical && i < steps >> 1) {
                        x = util.randomInt(-4, 4);
                        y = util.randomInt(-4, 4);
                    }
                    // Count frames use the damage colours and no wait, and each carries i * amount
                    // / 10 of the damage.
                    addBarCommand(4, swapped, barX + x, barY + y,
                        barWidth, barHeight, rightHp, heroes[defender].maxHp,
                        i * amount / 10, 16776960, 10883602, 16711680, 2, 0);
                }
                // The full damage is held 5 ticks in the damage colours, then 20 ticks in the
                // normal colours. Only the lethal branch has the 5-tick hold.
                addBarCommand(4, swapped, barX, barY, barWidth,
                    barHeight, rightHp, heroes[defender].maxHp, amount,
                    16776960, 10883602, 16711680, 2, 5);
                addBarCommand(4, swapped, barX, barY, barWidth,
                    barHeight, rightHp, heroes[defender].maxHp, amount,
                    16776960, 2006029, 65280, 2, 20);
                addHpCommand(5, defender, rightHp - amount, 0);
                // The defender's extraSkill text, if it has one, is shown on the kill before the
                // blink-out.
                addTextRef(heroes, defender, 0);
                // Ten alternating show toggles whose waits shrink from 10 to 1, then a final hide
                // that leaves the defeated hero hidden.
                boolean flag = false;
                for (int i = 0; i < 10; i++) {
                    addShowCommand(6, defender, flag, 10 - i);
                    flag = !flag;
                }
                addShowCommand(6, defender, false, 0);
            } else {
                // Non-lethal branch: the same count, then straight to the 20-tick hold in the
                // normal colours.
                int steps = 10;
                if (amount < 10) {
                    steps = amount;
                }
                for (int i = 0; i < steps; i++) {
                    int x = 0;
                    int y = 0;
                    if (critical && i < steps >> 1) {
                        x = util.randomInt(-4, 4);
                        y = util.randomInt(-4, 4);
                    }
                    addBarCommand(4, swapped, barX + x, barY + y,
                        barWidth, barHeight, rightHp, heroes[defender].maxHp,
                        i * amount / 10, 16776960, 10883602, 16711680, 2, 0);
                }
                addBarCommand(4, swapped, barX, barY, barWidth,
                    barHeight, rightHp, heroes[defender].maxHp, amount,
                    16776960, 2006029, 65280, 2, 20);
                addHpCommand(5, defender, rightHp - amount, 0);
            }
            // Lowered once after both branches, so the constructor's return-strike and exp checks
            // see the new HP. The hp command above already carries the same value.
            rightHp -= amount;
            // Shrink-out mirrors the grow-in at the defender's position.
            for (int i = 9; i >= 0; i--) {
                addBarCommand(4, swapped, heroes[defender].pixelX -
                    i * 4, barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029,
                    65280, 0, 0);
            }
            // The attacker settles into pose 0, still facing the defender, with a 10-tick wait.
            addPoseCommand(0, attacker, 0, attackDir, 10);
            return;
        }
        // Miss path: the attacker still swings and the effect sprite plays. Command 2 and a rising
        // text at the defender replace the bar animation, and rightHp is untouched.
        int attackDir = heroes[attacker].facingIndex;
        if (heroes[attacker].gridX < heroes[defender].gridX) {
            attackDir = 1;
        } else if (heroes[attacker].gridX > heroes[defender].gridX) {
            attackDir = 0;
        }
        addPoseCommand(8, attacker, 2, attackDir, 0);
        addFocusCommand(12, defender, 0);
        addSpriteRef(heroes, attacker, defender, heroes[attacker].meleeSlot);
        // Stores [0, attacker, defender, 3]; this is the only place command 2 is queued.
        addMissCommand(2, attacker, defender, 3, 0);
        int missY = heroes[defender].pixelY - 16;
        // The miss text rises 1 px per frame for 15 frames, is held 5 ticks, and is replaced by an
        // empty text at the starting height.
        for (int i = 0; i < 15; i++) {
            addPopupCommand(17, "\u672a\u547d\u4e2d", heroes[defender].pixelX,
                missY - i, 65, 16777215, 0, 0);
        }
        addPopupCommand(17, "\u672a\u547d\u4e2d", heroes[defender].pixelX,
            missY - 15, 65, 16777215, 0, 5);
        addPopupCommand(17, "", heroes[defender].pixelX, missY,
            65, 16777215, 0, 0);
        addFocusCommand(12, attacker, 0);
        addPoseCommand(0, attacker, 0, attackDir, 10);
    }

    /**
     * Map heal, laid out like the strike but with no roll and no miss. amount is negative and
     * capped so the defender's HP cannot pass maxHp, and the bar counts toward it in the normal
     * colours throughout. heroes[attacker].rangedSlot must index a real unit. rightHp itself is
     * left unchanged; only the hp command carries the healed value.
     */
    private void drawHealExchange(Hero[] heroes, int attacker,
                                  int defender, int amount) {
        barX = heroes[defender].pixelX - 40;
        barY = heroes[defender].pixelY - 32 - 16 - 8;
        barWidth = 80;
        barHeight = 16;
        int defendDir = heroes[defender].facingIndex;
        if (heroes[attacker].gridX < heroes[defender].gridX) {
            defendDir = 0;
        } else if (heroes[attacker].gridX > heroes[defender].gridX) {
            defendDir = 1;
        }
        // The defender keeps its current state here, where the strike path forces pose 0.
        addPoseCommand(0, defender, heroes[defender].state, defendDir, 0);
        int attackDir = heroes[attacker].facingIndex;
        if (heroes[attacker].gridX < heroes[defender].gridX) {
            attackDir = 1;
        } else if (heroes[attacker].gridX > heroes[defender].gridX) {
            attackDir = 0;
        }
        // The healer swings the same way as a striker, then the ranged unit's effect sprite plays
        // at the defender.
        addPoseCommand(8, attacker, 2, attackDir, 0);
        addFocusCommand(12, defender, 0);
        addSpriteRef(heroes, attacker, defender,
            heroes[attacker].rangedSlot);
        for (int i = 0; i < 10; i++) {
            addBarCommand(4, swapped, heroes[defender].pixelX -
                i * 4, barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029,
                65280, 0, 0);
        }
        addBarCommand(4, swapped, barX, barY, barWidth,
            barHeight, rightHp, heroes[defender].maxHp, 0, 16776960, 2006029,
            65280, 2, 10);
        // rightHp 45, maxHp 50 and amount -12 give 57 > 50, so amount becomes -5. Java division
        // truncates toward zero, so the changes run 0, 0, -1, -1, -2, -2, -3, -3, -4, -4; then -5
        // is held 20 ticks, and command 5 carries 50.
        if (rightHp - amount > heroes[defender].maxHp) {
            amount = rightHp - heroes[defender].maxHp;
        }
        for (int i = 0; i < 10; i++) {
            addBarCommand(4, swapped, barX, barY, barWidth,
                barHeight, rightHp, heroes[defender].maxHp,
                i * amount / 10,
                16776960, 2006029, 65280, 2, 0);
        }
        addBarCommand(4, swapped, barX, barY, barWidth,
            barHeight, rightHp, heroes[defender].maxHp, amount,
            16776960, 2006029, 65280, 2, 20);
        for (int i = 9; i >= 0; i--) {
            addBarCommand(4, swapped, heroes[defender].pixelX -
                i * 4, barY, i * 8, barHeight, 0, 0, 0, 16776960, 2006029,
                65280, 0, 0);
        }
        addHpCommand(5, defender, rightHp - amount, 0);
        addFocusCommand(12, attacker, 0);
        addPoseCommand(0, attacker, 0, attackDir, 10);
    }

    /**
     * Side-view strike. The attacker walks within strikeGap, swings, and the two dual bars count
     * the damage. baseFrame picks the direction: 0 walks left by lowering leftPos, 1 walks right
     * by raising it, and any other value queues only the opening focus. rightHp is lowered only on
     * a hit. A kill shows the extraSkill text and blinks the defender out.
     */
    private void drawAttackExchangeByFrame(Hero[] heroes, int attacker,
                                           int defender, int hit,
                                           int amount, boolean critical) {
        addFocusCommand(12, attacker, 0);
        switch (heroes[attacker].baseFrame) {
            case 0:
                // Pose command 8 with pose 0 is queued even when no walk follows.
                addPoseCommand(8, attacker, 0, heroes[attacker].baseFrame, 0);
                // Walks in 8 px steps until the gap is no more than strikeGap. leftPos 200,
                // rightPos 120 and strikeGap 40 take five steps and leave leftPos at 160. There is
                // no walk when the gap is already within reach.
                if (leftPos - rightPos > heroes[attacker].strikeGap) {
                    addPoseCommand(9, attacker, 0, heroes[attacker].baseFrame, 0);
                    while (leftPos - rightPos > heroes[attacker].strikeGap) {
                        addStepCommand(7, attacker, 1, heroes[attacker].baseFrame,
                            8, 0);
                        leftPos -= 8;
                    }
                    addPoseCommand(0, attacker, 7, heroes[attacker].baseFrame, 5);
                }
                // An equippable melee unit moves rightPos 20 px further in the walking direction.
                // In this method, rightPos is read again only by the miss text.
                if (hit > 0) {
                    if (heroes[attacker].units[heroes[attacker].meleeSlot].equippable) {
                        rightPos -= 20;
                    }
                    addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                    addFocusCommand(12, defender, 0);
                    addPoseCommand(9, defender, 3, heroes[defender].baseFrame, 0);
                    addImageRef(heroes, attacker, defender,
                        heroes[attacker].meleeSlot);
                    // Doubled before the clamp, as in the map helper, so a critical can be lethal
                    // while the shown damage never exceeds the remaining HP.
                    if (critical) {
                        amount *= 2;
                    }
                    if (amount >= rightHp) {
                        amount = rightHp;
                    }
                    // Same frame-count rule as the map helper: 10 frames, or one per point when
                    // the damage is below 10.
                    int steps = 10;
                    if (amount < 10) {
                        steps = amount;
                    }
                    for (int i = 0; i < steps; i++) {
                        int x = 0;
                        int y = 0;
                        if (critical && i < steps >> 1) {
                            x = util.randomInt(-4, 4);
                            y = util.randomInt(-4, 4);
                        }
                        // For baseFrame 0 the defender's HP goes in the first bar at barX and the
                        // attacker's in the second at barX + 60; case 1 below uses the opposite
                        // order. Each frame waits 1 tick, and only the first half shakes on a
                        // critical.
                        addDualAnimCommand(10, barX + x, barY + y,
                            barWidth, barHeight, rightHp,
                            heroes[defender].maxHp, i * amount / 10,
                            12552208, 10883602, 16711680, barX + 60 + x,
                            barY + y, barWidth, barHeight, leftHp,
                            heroes[attacker].maxHp, 0, 12552208, 2006029,
                            65280, 2, 1);
                    }
                    // Held 10 ticks in the damage colours, then one frame in the normal colours
                    // with no wait.
                    addDualAnimCommand(10, barX, barY, barWidth, barHeight,
                        rightHp, heroes[defender].maxHp, amount, 12552208,
                        10883602, 16711680, barX + 60, barY, barWidth,
                        barHeight, leftHp, heroes[attacker].maxHp, 0,
                        12552208, 2006029, 65280, 2, 10);
                    addDualAnimCommand(10, barX, barY, barWidth, barHeight,
                        rightHp, heroes[defender].maxHp, amount, 12552208,
                        2006029, 65280, barX + 60, barY, barWidth,
                        barHeight, leftHp, heroes[attacker].maxHp, 0,
                        12552208, 2006029, 65280, 2, 0);
                    addHpCommand(5, defender, rightHp - amount, 0);
                    rightHp -= amount;
                    // Checked after the subtraction; the clamp makes a kill land on exactly 0.
                    if (rightHp == 0) {
                        addTextRef(heroes, defender, 0);
                        boolean invert = false;
                        for (int i = 0; i < 10; i++) {
                            addShowCommand(6, defender, invert, 10 - i);
                            invert = !invert;
                        }
                        addShowCommand(6, defender, false, 0);
                    }
                    // Pose 5 ends the swing, and pose 0 with a 20-tick wait follows after both
                    // branches.
                    addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                } else {
                    addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                    addFocusCommand(12, defender, 0);
                    addImageRef(heroes, attacker, defender,
                        heroes[attacker].meleeSlot);
                    // The defender's pose command 9 uses pose 2 on a miss and pose 3 on a hit.
                    addPoseCommand(9, defender, 2, heroes[defender].baseFrame, 0);
                    // The text uses rightPos for x and battleY - 40 for height, while the empty
                    // text that clears it uses pixelX.
                    int missY = heroes[defender].battleY - 40;
                    for (int i = 0; i < 15; i++) {
                        addPopupCommand(17, "\u672a\u547d\u4e2d", rightPos,
                            missY - i, 65, 16777215, 0, 0);
                    }
                    addPopupCommand(17, "\u672a\u547d\u4e2d", rightPos,
                        missY - 15, 65, 16777215, 0, 5);
                    addPopupCommand(17, "", heroes[defender].pixelX,
                        missY, 65, 16777215, 0, 0);
                    addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                }
                addPoseCommand(0, attacker, 0, heroes[attacker].baseFrame, 20);
                return;

            // Mirror of case 0 for an attacker that walks right. The gap is measured as rightPos -
            // leftPos, the equippable shift raises rightPos, and the attacker's bar comes first in
            // every dual command.
            case 1:
                addPoseCommand(8, attacker, 0, heroes[attacker].baseFrame, 0);
                if (rightPos - leftPos > heroes[attacker].strikeGap) {
                    addPoseCommand(9, attacker, 0, heroes[attacker].baseFrame, 0);
                    while (rightPos - leftPos > heroes[attacker].strikeGap) {
                        addStepCommand(7, attacker, 1, heroes[attacker].baseFrame,
                            8, 0);
                        leftPos += 8;
                    }
                    addPoseCommand(0, attacker, 7, heroes[attacker].baseFrame, 5);
                }
                if (hit > 0) {
                    if (heroes[attacker].units[heroes[attacker].meleeSlot].equippable) {
                        rightPos += 20;
                    }
                    addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                    addFocusCommand(12, defender, 0);
                    addPoseCommand(9, defender, 3, heroes[defender].baseFrame, 0);
                    addImageRef(heroes, attacker, defender,
                        heroes[attacker].meleeSlot);
                    if (critical) {
                        amount *= 2;
                    }
                    if (amount >= rightHp) {
                        amount = rightHp;
                    }
                    int steps = 10;
                    if (amount < 10) {
                        steps = amount;
                    }
                    for (int i = 0; i < steps; i++) {
                        int x = 0;
                        int y = 0;
                        if (critical && i < steps >> 1) {
                            x = util.randomInt(-4, 4);
                            y = util.randomInt(-4, 4);
                        }
                        addDualAnimCommand(10, barX + x, barY + y, barWidth,
                            barHeight, leftHp, heroes[attacker].maxHp, 0,
                            12552208, 2006029, 65280, barX + 60 + x,
                            barY + y, barWidth, barHeight, rightHp,
                            heroes[defender].maxHp, i * amount / 10,
                            12552208, 10883602, 16711680, 2, 1);
                    }
                    addDualAnimCommand(10, barX, barY, barWidth, barHeight,
                        leftHp, heroes[attacker].maxHp, 0, 12552208, 2006029,
                        65280, barX + 60, barY, barWidth, barHeight,
                        rightHp, heroes[defender].maxHp, amount, 12552208,
                        10883602, 16711680, 2, 10);
                    addDualAnimCommand(10, barX, barY, barWidth, barHeight,
                        leftHp, heroes[attacker].maxHp, 0, 12552208, 2006029,
                        65280, barX + 60, barY, barWidth, barHeight,
                        rightHp, heroes[defender].maxHp, amount, 12552208,
                        2006029, 65280, 2, 0);
                    addHpCommand(5, defender, rightHp - amount, 0);
                    rightHp -= amount;
                    if (rightHp == 0) {
                        addTextRef(heroes, defender, 0);
                        boolean invert = false;
                        for (int i = 0; i < 10; i++) {
                            addShowCommand(6, defender, invert, 10 - i);
                            invert = !invert;
                        }
                        addShowCommand(6, defender, false, 0);
                    }
                    addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                } else {
                    addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                    addFocusCommand(12, defender, 0);
                    addImageRef(heroes, attacker, defender,
                        heroes[attacker].meleeSlot);
                    addPoseCommand(9, defender, 2, heroes[defender].baseFrame, 0);
                    int missY = heroes[defender].battleY - 40;
                    for (int i = 0; i < 15; i++) {
                        addPopupCommand(17, "\u672a\u547d\u4e2d", rightPos,
                            missY - i, 65, 16777215, 0, 0);
                    }
                    addPopupCommand(17, "\u672a\u547d\u4e2d", rightPos,
                        missY - 15, 65, 16777215, 0, 5);
                    addPopupCommand(17, "", heroes[defender].pixelX,
                        missY, 65, 16777215, 0, 0);
                    addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                }
                addPoseCommand(0, attacker, 0, heroes[attacker].baseFrame, 20);
                break;

            default:
                break;
        }
    }

    /**
     * Side-view form of drawHealExchange; amount is negative and there is no hit-or-miss
     * branch.
     */
    private void drawHealExchangeByFrame(Hero[] heroes, int attacker,
                                         int defender, int amount) {
        // The focus on the attacker is queued even when baseFrame is neither 0 nor 1; in that case
        // nothing else follows.
        addFocusCommand(12, attacker, 0);
        switch (heroes[attacker].baseFrame) {
            // Same approach walk as the strike's case 0, without its leading pose 8, then the
            // ranged unit's big effect at the defender. heroes[attacker].rangedSlot must index a
            // real unit.
            case 0: {
                if (leftPos - rightPos > heroes[attacker].strikeGap) {
                    addPoseCommand(9, attacker, 0, heroes[attacker].baseFrame, 0);
                    while (leftPos - rightPos > heroes[attacker].strikeGap) {
                        addStepCommand(7, attacker, 1, heroes[attacker].baseFrame,
                            8, 0);
                        leftPos -= 8;
                    }
                    addPoseCommand(0, attacker, 7, heroes[attacker].baseFrame, 5);
                }
                addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                addFocusCommand(12, defender, 0);
                addImageRef(heroes, attacker, defender,
                    heroes[attacker].rangedSlot);
                // Same cap as drawHealExchange. amount stays at or below 0 while rightHp is at
                // most maxHp, so -amount is the HP restored and also the frame count, which is at
                // most 10.
                if (rightHp - amount > heroes[defender].maxHp) {
                    amount = rightHp - heroes[defender].maxHp;
                }
                int steps = 10;
                if (-amount < 10) {
                    steps = -amount;
                }
                // Frames carry i * amount / 10 with a 1-tick wait, and the defender is in the
                // first bar. amount -5 gives 5 frames with changes 0, 0, -1, -1 and -2 before the
                // held -5.
                for (int i = 0; i < steps; i++) {
                    addDualAnimCommand(10, barX, barY, barWidth,
                        barHeight, rightHp, heroes[defender].maxHp,
                        i * amount / 10, 12552208,
                        2006029, 65280, barX + 60, barY,
                        barWidth, barHeight, leftHp,
                        heroes[attacker].maxHp, 0, 12552208, 2006029,
                        65280, 2, 1);
                }
                addDualAnimCommand(10, barX, barY, barWidth,
                    barHeight, rightHp, heroes[defender].maxHp, amount,
                    12552208, 2006029, 65280, barX + 60, barY,
                    barWidth, barHeight, leftHp,
                    heroes[attacker].maxHp, 0, 12552208, 2006029,
                    65280, 2, 10);
                addHpCommand(5, defender, rightHp - amount, 0);
                // Subtracting a negative amount raises rightHp, which ends at the healed HP, at
                // most maxHp.
                rightHp -= amount;
                addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                addPoseCommand(0, attacker, 0, heroes[attacker].baseFrame, 20);
                return;
            }

            // Mirror of case 0 for an attacker that walks right, with the attacker's bar first.
            case 1: {
                if (rightPos - leftPos > heroes[attacker].strikeGap) {
                    addPoseCommand(9, attacker, 0, heroes[attacker].baseFrame, 0);
                    while (rightPos - leftPos > heroes[attacker].strikeGap) {
                        addStepCommand(7, attacker, 1, heroes[attacker].baseFrame,
                            8, 0);
                        leftPos += 8;
                    }
                    addPoseCommand(0, attacker, 7, heroes[attacker].baseFrame, 5);
                }
                addPoseCommand(8, attacker, 4, heroes[attacker].baseFrame, 0);
                addFocusCommand(12, defender, 0);
                addImageRef(heroes, attacker, defender,
                    heroes[attacker].rangedSlot);
                if (rightHp - amount > heroes[defender].maxHp) {
                    amount = rightHp - heroes[defender].maxHp;
                }
                int steps = 10;
                if (-amount < 10) {
                    steps = -amount;
                }
                for (int i = 0; i < steps; i++) {
                    addDualAnimCommand(10, barX, barY, barWidth,
                        barHeight, leftHp,
                        heroes[attacker].maxHp, 0, 12552208, 2006029,
                        65280, barX + 60, barY, barWidth,
                        barHeight, rightHp, heroes[defender].maxHp,
                        i * amount / 10, 12552208,
                        2006029, 65280, 2, 1);
                }
                addDualAnimCommand(10, barX, barY, barWidth,
                    barHeight, leftHp, heroes[attacker].maxHp, 0,
                    12552208, 2006029, 65280, barX + 60, barY, barWidth,
                    barHeight, rightHp,
                    heroes[defender].maxHp, amount, 12552208,
                    2006029, 65280, 2, 10);
                addHpCommand(5, defender, rightHp - amount, 0);
                rightHp -= amount;
                addPoseCommand(8, attacker, 5, heroes[attacker].baseFrame, 0);
                addPoseCommand(0, attacker, 0, heroes[attacker].baseFrame, 20);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Queues command 11 as [0, targetPos, the attacker's facingIndex, spriteCount] and records the
     * unit's effectSprite and effectImage as the pair at that index. The callers pass the struck
     * hero's index as targetPos. A unit with a null effectSprite adds nothing, so the counter and
     * the Vectors stay in step. slot must index heroes[index].units.
     */
    private void addSpriteRef(Hero[] heroes, int index,
                              int targetPos, int slot) {
        if (heroes[index].units[slot].effectSprite != null) {
            addEffectCommand(11, targetPos, heroes[index].facingIndex,
                spriteCount, 0);
            String args[] = new String[2];
            args[0] = heroes[index].units[slot].effectSprite;
            args[1] = heroes[index].units[slot].effectImage;
            spriteLoads.addElement(args);
            spriteCount++;
        }
    }

    /**
     * Builds the paths as "/" + fileName + ".sprite" and "/" + fileName + ".png", so effect_2
     * becomes /effect_2.sprite and /effect_2.png. It prints both to standard output and queues
     * command 11 with facing 0 and the new pair's index.
     */
    private void addSpriteFile(int targetPos, String fileName, int time) {
        addEffectCommand(11, targetPos, 0, spriteCount, time);
        String str[] = new String[2];
        str[0] = new StringBuffer("/").append(fileName)
            .append(".sprite").toString();
        str[1] = new StringBuffer("/").append(fileName)
            .append(".png").toString();
        System.out.println(new StringBuffer(String.valueOf(str[0]))
            .append(":").append(str[1]).toString());
        spriteLoads.addElement(str);
        spriteCount++;
    }

    /**
     * Side-view counterpart of addSpriteRef. It uses bigEffectSprite and bigEffectImage, takes the
     * facing slot from the attacker's baseFrame, and prints the unit name and both paths to
     * standard output before recording them. A null bigEffectSprite queues nothing.
     */
    private void addImageRef(Hero[] heroes, int index,
                             int targetPos, int slot) {
        if (heroes[index].units[slot].bigEffectSprite != null) {
            addEffectCommand(11, targetPos, heroes[index].baseFrame,
                spriteCount, 0);
            String args[] = new String[2];
            args[0] = heroes[index].units[slot].bigEffectSprite;
            args[1] = heroes[index].units[slot].bigEffectImage;
            System.out.println(new StringBuffer(String
                .valueOf(heroes[index].units[slot].name)).append(":")
                .append(args[0]).append(":").append(args[1])
                .toString());
            spriteLoads.addElement(args);
            spriteCount++;
        }
    }

    /**
     * Four-slot layout [time, arg1, arg2, arg3]; the pose, miss, walk and down-trigger commands use
     * the same layout.
     */
    private void addEffectCommand(int cmd, int arg1, int arg2, int arg3, int time) {
        // The code array and the argument array are separate objects, one per Vector, which keeps
        // the two Vectors the same length after each call.
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[4];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Queues command 18 for the hero's extraSkill path only when it is not null; otherwise nothing
     * is queued and textCount stays the same.
     */
    private void addTextRef(Hero[] heroes, int index, int time) {
        if (heroes[index].extraSkill != null) {
            addTextFileCommand(18, textCount, time);
            String str[] = new String[1];
            str[0] = heroes[index].extraSkill;
            textLoads.addElement(str);
            textCount++;
        }
    }

    /**
     * Queues command 18 as [time, textCount] and stores fileName at that index of textLoads before
     * raising textCount, so each command and its path stay paired.
     */
    private void addTextFile(String fileName, int time) {
        addTextFileCommand(18, textCount, time);
        String str[] = new String[1];
        str[0] = fileName;
        textLoads.addElement(str);
        textCount++;
    }

    /**
     * Two-slot layout [time, arg1]; the next-chapter, level-up, flash and save commands are
     * identical.
     */
    private void addTextFileCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[2];
        cmds[0] = time;
        cmds[1] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Three-slot layout [time, arg1, arg2], also used by the exp and hp commands.
     */
    private void addWeaponCommand(int cmd, int arg1, int arg2, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[3];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 23 as [time, chapter]. Every scene that closes a chapter passes the following
     * chapter's number, from 1 after chapter 0 up to 12 after chapter 11.
     */
    private void addNextChapterCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[2];
        cmds[0] = time;
        cmds[1] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Popup arguments go into a Hero2 object rather than an int array. The callers always queue an
     * empty text after a rising one.
     */
    private void addPopupCommand(int cmd, String text, int x, int y,
                                 int width, int color, int shadowColor,
                                 int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        Hero2 popup = new Hero2();
        popup.set(text, x, y, width, color, shadowColor, time);
        commandArgs.addElement(popup);
        commandCount++;
    }

    /**
     * Command 16 as [time, hero index]. drawExpGain queues one per level gained, and two when the
     * gain crosses a second level.
     */
    private void addLevelUpCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[2];
        cmds[0] = time;
        cmds[1] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 15 as [time, hero index, exp value]. drawExpGain passes the gauge's final value: the
     * exp left after a level, or exp + amount.
     */
    private void addExpCommand(int cmd, int arg1, int arg2, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[3];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Gauge arguments go into a Banner: text, slide offset from 0 to 36, value, max and wait.
     * Every call in this class passes 100 as max.
     */
    private void addGaugeCommand(int cmd, String text, int offset,
                                 int value, int max, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        Banner banner = new Banner();
        banner.set(text, offset, value, max, time);
        commandArgs.addElement(banner);
        commandCount++;
    }

    /**
     * Command 12 as [time, hero index, 8]. The third slot is 8 in every focus command.
     */
    private void addFocusCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[3];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = 8;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 6 with a StatePair of hero index, shown flag and wait. Runs of these with
     * alternating flags make every blink and swap effect here.
     */
    private void addShowCommand(int cmd, int index, boolean shown, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        StatePair statePair = new StatePair();
        statePair.set(index, shown, time);
        commandArgs.addElement(statePair);
        commandCount++;
    }

    /**
     * Command 5 as [time, hero index, new HP]. The callers compute the new HP themselves, for
     * example as rightHp - amount.
     */
    private void addHpCommand(int cmd, int arg1, int arg2, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[3];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 4 with a ProgressBar holding side, position, size, current and max HP, change, three
     * colour values, mode and wait. The grow and shrink frames pass current and max 0 with mode 0;
     * the HP frames use mode 2.
     */
    private void addBarCommand(int cmd, int side, int x, int y,
                               int width, int height, int current,
                               int max, int change, int frameColor,
                               int backColor, int barColor, int mode,
                               int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        ProgressBar progressBar = new ProgressBar();
        progressBar.setBar(side, x, y, width, height, current, max, change,
            frameColor, backColor, barColor, mode, time);
        commandArgs.addElement(progressBar);
        commandCount++;
    }

    // Two bars in one command; the command counter is not advanced here.
    private void addDualAnimCommand(int cmd, int x1, int y1, int width1,
                                    int height1, int current1, int max1,
                                    int change1, int frameColor1,
                                    int backColor1, int barColor1,
                                    int x2, int y2, int width2, int height2,
                                    int current2, int max2, int change2,
                                    int frameColor2, int backColor2,
                                    int barColor2, int mode, int time) {
        // The first bar always gets side 0 and the second side 1. Both share mode and time, and
        // the pair is wrapped in one DualAnimCommand.
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        ProgressBar progressBar1 = new ProgressBar();
        progressBar1.setBar(0, x1, y1, width1, height1, current1, max1,
            change1, frameColor1, backColor1, barColor1, mode, time);
        ProgressBar progressBar2 = new ProgressBar();
        progressBar2.setBar(1, x2, y2, width2, height2, current2, max2,
            change2, frameColor2, backColor2, barColor2, mode, time);
        DualAnimCommand bars = new DualAnimCommand();
        bars.set(progressBar1, progressBar2, time);
        commandArgs.addElement(bars);
    }

    /**
     * The code is the caller's choice. Commands 0, 8 and 9 all use this [time, hero index, pose,
     * facing] layout.
     */
    private void addPoseCommand(int cmd, int arg1, int arg2, int arg3,
                                int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[4];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 2 as [time, attacker, defender, arg3]. Its only use passes 3 with time 0.
     */
    private void addMissCommand(int cmd, int arg1, int arg2,
                                int arg3, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[4];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * The slots are [time, attacker, defender, attackerState, defenderState].
     */
    private void addFightEndCommand(int cmd, int attacker, int attackerState,
                                    int defender, int defenderState, int time) {
        // Every call passes -1 as attackerState and 10 as time.
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[5];
        cmds[0] = time;
        cmds[1] = attacker;
        cmds[2] = defender;
        cmds[3] = attackerState;
        cmds[4] = defenderState;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Used only by queueWalkById, which passes command 19.
     */
    private void addWalkCommand(int cmd, int arg1, int arg2, int arg3, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[4];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 7 as [time, hero, 1, baseFrame, 8]. The side-view walks queue one per 8 px that
     * leftPos moves.
     */
    private void addStepCommand(int cmd, int arg1, int arg2,
                                int arg3, int arg4, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[5];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        cmds[4] = arg4;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 20 as [time, value]. Scenes alternate a value with -1 at wait 1, four or eight times
     * in a row.
     */
    private void addFlashCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[2];
        cmds[0] = time;
        cmds[1] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 21 with an ExtCommand of hero index, x, y, battle, scene and flag, filled through
     * set.
     */
    private void addExtCommand(int cmd, int index, int x,
                               int y, int battle, int scene, boolean flag,
                               int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        ExtCommand extCommand = new ExtCommand();
        extCommand.set(index, x, y, battle, scene, flag, time);
        commandArgs.addElement(extCommand);
        commandCount++;
    }

    /**
     * Group form of command 21 filled through setGroup. queueGroupTrigger passes -1 for index, x
     * and y together with an array of typeIds.
     */
    private void addExtCommandArray(int cmd, int index, int x,
                                    int y, int battle, int scene, boolean flag,
                                    int ids[], int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        ExtCommand extCommand = new ExtCommand();
        extCommand.setGroup(index, x, y, battle, scene, flag, ids, time);
        commandArgs.addElement(extCommand);
        commandCount++;
    }

    /**
     * Command 22 as [time, hero index, battle, scene]. Every scene passes 4 as scene.
     */
    private void addDownTriggerCommand(int cmd, int arg1, int arg2, int arg3, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[4];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * One-slot layout with no time slot; slot 0 is the argument itself. addChapterStartCommand is
     * identical.
     */
    private void addGameOverCommand(int cmd, int arg1) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[1];
        cmds[0] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 26. Every chapter-ending scene passes 20, right after command 23.
     */
    private void addChapterStartCommand(int cmd, int arg1) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[1];
        cmds[0] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 27 with a Grid built from pairs and time. Scenes queue 30 such commands with the
     * same pairs, then one with null.
     */
    private void addPairCommand(int cmd, int pairs[][], int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        Grid grid = new Grid();
        grid.setCells(pairs, time);
        commandArgs.addElement(grid);
        commandCount++;
    }

    /**
     * Command 30 as [time, hero index, level, x, y]. Many scene calls pass -1 as level, and some
     * pass -1 for x and y too.
     */
    private void addRestoreCommand(int cmd, int arg1, int arg2, int arg3, int arg4,
                                   int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[5];
        cmds[0] = time;
        cmds[1] = arg1;
        cmds[2] = arg2;
        cmds[3] = arg3;
        cmds[4] = arg4;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * Command 31 as [time, 0]. It is queued last by the scenes that play dialog before arming
     * triggers; the scenes that only re-arm triggers do not queue it.
     */
    private void addSaveCommand(int cmd, int arg1, int time) {
        int cmds[] = new int[1];
        cmds[0] = cmd;
        commands.addElement(cmds);
        cmds = new int[2];
        cmds[0] = time;
        cmds[1] = arg1;
        commandArgs.addElement(cmds);
        commandCount++;
    }

    /**
     * The attacker's randomInt(0, focusMaxX) minus the defender's randomInt(0, focusMaxY). Callers
     * count only a result above 0 as a hit, so a tie misses, and a larger defender focusMaxY makes
     * misses more likely.
     */
    private int hitRoll(Hero attacker, Hero defender) {
        return util.randomInt(0, attacker.focusMaxX) -
            util.randomInt(0, defender.focusMaxY);
    }

    /**
     * The attacker's roll between focusX and focusY, minus the defender's focusZ, with a floor of
     * 1. A roll of 10 against focusZ 12 gives -2, which is raised to 1, so a landed hit always
     * costs at least 1 HP.
     */
    private int hitDamage(Hero attacker, Hero defender) {
        int value = util.randomInt(attacker.focusX, attacker.focusY) -
            defender.focusZ;
        if (value <= 0) {
            value = 1;
        }
        return value;
    }

    /**
     * No floor, unlike hitDamage; both heal modes negate the result.
     */
    private int healRoll(Hero hero) {
        return util.randomInt(hero.focusX, hero.focusY);
    }

    /**
     * speed / 5 against randomInt(0, 100): speed 50 gives a threshold of 10. Integer division
     * makes speed 0 to 4 a threshold of 0.
     */
    private boolean criticalRoll(Hero hero) {
        return hero.speed / 5 > util.randomInt(0, 100);
    }

    /**
     * expValue plus a random offset of up to a third either way, so expValue 30 draws from
     * randomInt(-10, 10). GameCanvas.hasKeyItem doubles the result.
     */
    private int expGain(Hero hero) {
        // The bounds use integer division, so expValue 2 gives bounds of 0 and 0. The doubling
        // applies after the spread.
        int gain = util.randomInt(-hero.expValue / 3, hero.expValue / 3) + hero.expValue;
        if (GameCanvas.hasKeyItem) {
            gain *= 2;
        }
        return gain;
    }

    /**
     * Same spread as expGain, applied to a given base.
     */
    private int expGainFor(int base) {
        int gain = util.randomInt(-base / 3, base / 3) + base;
        if (GameCanvas.hasKeyItem) {
            gain *= 2;
        }
        return gain;
    }

    /**
     * Linear search for the first hero whose typeId equals id. A missing id queues nothing and
     * reports nothing, so a scene that names an absent hero simply loses that step. Queues pose
     * command 0 with facing 0 and no wait.
     */
    private void queuePoseById(int id, Hero[] heroes,
                               int pose) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addPoseCommand(0, i, pose, 0, 0);
                return;
            }
        }
    }

    /**
     * Same first-match lookup as queuePoseById.
     */
    private void queueFocusById(int id, Hero[] heroes,
                                int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addFocusCommand(12, i, time);
                return;
            }
        }
    }

    /**
     * Same first-match lookup; the step is command 19 with [time, index, x, y].
     */
    private void queueWalkById(int id, Hero[] heroes, int x, int y,
                               int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addWalkCommand(19, i, x, y, time);
                return;
            }
        }
    }

    /**
     * Same first-match lookup; queues command 6 for the found index.
     */
    private void queueShowById(int id, Hero[] heroes, boolean shown, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addShowCommand(6, i, shown, time);
                return;
            }
        }
    }

    /**
     * Same lookup. The sprite pair comes from addSpriteFile's path building, and the effect plays
     * at the found hero's index.
     */
    private void queueEffectById(int id, Hero[] heroes, String effect, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addSpriteFile(i, effect, time);
                return;
            }
        }
    }

    /**
     * Same lookup. Queues command 21 for one hero with x, y, battle, scene and flag.
     */
    private void queueCellTriggerById(int id, Hero[] heroes, int x, int y,
                                      int battle, int scene, boolean flag, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addExtCommand(21, i, x, y, battle, scene, flag, time);
                return;
            }
        }
    }

    /**
     * Unlike the ById methods, ids is passed through as typeIds rather than resolved to array
     * indexes, with -1 in the index, x and y slots.
     */
    private void queueGroupTrigger(int battle, int scene, boolean flag,
                                   int ids[], int time) {
        addExtCommandArray(21, -1, -1, -1, battle, scene, flag, ids, time);
    }

    /**
     * Same lookup; queues command 22 with the battle and scene numbers.
     */
    private void queueDownTriggerById(int id, Hero[] heroes,
                                      int battle, int scene, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addDownTriggerCommand(22, i, battle, scene, time);
                return;
            }
        }
    }

    /**
     * Same lookup; queues command 30 with level, x and y as given, including -1 values.
     */
    private void queueRestoreById(int id, Hero[] heroes, int level, int x,
                                  int y, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addRestoreCommand(30, i, level, x, y, time);
                return;
            }
        }
    }

    /**
     * Like queuePoseById, but the caller chooses the command code, pose, facing and wait.
     */
    private void queuePoseCommandById(int id, Hero[] heroes, int cmd, int pose,
                                      int facing, int time) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addPoseCommand(cmd, i, pose, facing, time);
                return;
            }
        }
    }

    /**
     * Same lookup. Queues the same command 28 as the numbered events, with wait 0.
     */
    private void queueWeaponById(int id, Hero[] heroes, int template) {
        for (int i = 0; i < heroes.length; i++) {
            if (heroes[i].typeId == id) {
                addWeaponCommand(28, i, template, 0);
                return;
            }
        }
    }

    /**
     * Opening scene. Type 1 walks in, types 8 to 11 appear and take their places, then each is
     * swapped for types 12 to 15 in turn. Effect_2 plays on type 7, which blinks out, and the
     * scene ends with chapter 1.
     */
    private void playChapter0Scene0(Hero[] heroes) {
        queueFocusById(1, heroes, 0);
        queueWalkById(1, heroes, 3, 6, 0);
        queueFocusById(7, heroes, 0);
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/0/0_0.txt", 0);
        queueShowById(8, heroes, true, 0);
        queueWalkById(8, heroes, 3, 5, 0);
        queueShowById(9, heroes, true, 0);
        queueWalkById(9, heroes, 4, 5, 0);
        queueShowById(10, heroes, true, 0);
        queueWalkById(10, heroes, 2, 6, 0);
        queueShowById(11, heroes, true, 0);
        queueWalkById(11, heroes, 5, 6, 0);
        queueFocusById(7, heroes, 0);
        addTextFile("/dialog/0/0_1.txt", 0);
        // Four flash pairs: the value with no wait, then -1 with wait 1.
        for (int i = 0; i < 4; i++) {
            addFlashCommand(20, 16711680, 0);
            addFlashCommand(20, -1, 1);
        }
        // Each swap toggles the pair four times with waits 4 down to 1, then leaves 8 hidden and
        // 12 shown. The next three loops do the same for 9 and 13, 10 and 14, and 11 and 15.
        for (int i = 0; i < 4; i++) {
            queueShowById(8, heroes, false, 4 - i);
            queueShowById(12, heroes, true, 4 - i);
            queueShowById(12, heroes, false, 4 - i);
            queueShowById(8, heroes, true, 4 - i);
        }
        queueShowById(8, heroes, false, 0);
        queueShowById(12, heroes, true, 0);
        for (int i = 0; i < 4; i++) {
            queueShowById(9, heroes, false, 4 - i);
            queueShowById(13, heroes, true, 4 - i);
            queueShowById(13, heroes, false, 4 - i);
            queueShowById(9, heroes, true, 4 - i);
        }
        queueShowById(9, heroes, false, 0);
        queueShowById(13, heroes, true, 0);
        for (int i = 0; i < 4; i++) {
            queueShowById(10, heroes, false, 4 - i);
            queueShowById(14, heroes, true, 4 - i);
            queueShowById(14, heroes, false, 4 - i);
            queueShowById(10, heroes, true, 4 - i);
        }
        queueShowById(10, heroes, false, 0);
        queueShowById(14, heroes, true, 0);
        for (int i = 0; i < 4; i++) {
            queueShowById(11, heroes, false, 4 - i);
            queueShowById(15, heroes, true, 4 - i);
            queueShowById(15, heroes, false, 4 - i);
            queueShowById(11, heroes, true, 4 - i);
        }
        queueShowById(11, heroes, false, 0);
        queueShowById(15, heroes, true, 0);
        addTextFile("/dialog/0/0_2.txt", 0);
        queueEffectById(7, heroes, "effect_2", 0);
        for (int i = 0; i < 4; i++) {
            addFlashCommand(20, 16711680, 0);
            addFlashCommand(20, -1, 1);
        }
        queueShowById(7, heroes, false, 0);
        queueShowById(7, heroes, true, 0);
        addTextFile("/dialog/0/0_3.txt", 0);
        boolean flag = false;
        // Ten toggles with waits 10 down to 1 and a final hide: the same blink-out the combat
        // helpers use on a kill.
        for (int i = 0; i < 10; i++) {
            queueShowById(7, heroes, flag, 10 - i);
            flag = !flag;
        }
        queueShowById(7, heroes, false, 0);
        addTextFile("/dialog/0/0_4.txt", 0);
        queueFocusById(1, heroes, 0);
        // Next chapter 1, then command 26 with 20. Every chapter-ending scene closes with this
        // pair.
        addNextChapterCommand(23, 1, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Types 16 and 17 join type 2, and types 1, 3 to 6 and 8 to 15 are shown. Two cells are marked
     * with command 27, then the triggers are armed, texts 1_4 and 1_10 play and the game is saved.
     */
    private void playChapter1Scene0(Hero[] heroes) {
        queueFocusById(16, heroes, 0);
        queueShowById(16, heroes, true, 0);
        queueWalkById(16, heroes, 6, 2, 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_0.txt", 0);
        queueFocusById(17, heroes, 0);
        queueShowById(17, heroes, true, 0);
        queueWalkById(17, heroes, 5, 3, 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_1.txt", 0);
        queueWalkById(2, heroes, 2, 9, 0);
        queueWalkById(16, heroes, 2, 8, 0);
        queueWalkById(17, heroes, 3, 8, 0);
        queueFocusById(12, heroes, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        queueShowById(1, heroes, true, 0);
        queueShowById(6, heroes, true, 0);
        queueShowById(3, heroes, true, 0);
        queueShowById(4, heroes, true, 0);
        queueShowById(5, heroes, true, 0);
        queueShowById(8, heroes, true, 0);
        queueShowById(9, heroes, true, 0);
        queueShowById(10, heroes, true, 0);
        queueShowById(11, heroes, true, 0);
        addTextFile("/dialog/1/1_2.txt", 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_3.txt", 0);
        queueFocusById(7, heroes, 0);
        // The 30 command-27 frames use the same cells, (19, 17) and (19, 18), that the cell
        // triggers below watch for type 2. The run ends with a call passing null.
        int pairs[][] = {{ 19, 17 }, { 19, 18 }};
        for (int i = 0; i < 30; i++) {
            addPairCommand(27, pairs, 0);
        }
        addPairCommand(27, null, 0);
        // playChapter1Scene2 queues this same block on its own; editing one copy without the other
        // makes the two paths differ.
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15 }, 0);
        // The numbers 2, 3 and 4 given to these triggers line up with scene ids 102, 103 and 104
        // in the dispatch: 102 re-arms these triggers, 103 is the continuation and 104 the game
        // over. Later chapters keep this pairing.
        queueCellTriggerById(2, heroes, 19, 17, 2, 3, true, 0);
        queueCellTriggerById(2, heroes, 19, 18, 2, 3, true, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
        addTextFile("/dialog/1/1_4.txt", 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_10.txt", 0);
        // Saved after the triggers and the final texts, with the queue complete.
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the command-27 steps and the 1_4 text of playChapter1Scene0 on their own.
     */
    private void playChapter1Scene1(Hero[] heroes) {
        // Lands the focus on type 7 first, as the full scene does before its marked cells.
        queueFocusById(7, heroes, 0);
        int pairs[][] = {{ 19, 17 }, { 19, 18 }};
        for (int i = 0; i < 30; i++) {
            addPairCommand(27, pairs, 0);
        }
        addPairCommand(27, null, 0);
        addTextFile("/dialog/1/1_4.txt", 0);
    }

    /**
     * Re-arms the triggers only; it queues no text, focus or save.
     */
    private void playChapter1Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15 }, 0);
        queueCellTriggerById(2, heroes, 19, 17, 2, 3, true, 0);
        queueCellTriggerById(2, heroes, 19, 18, 2, 3, true, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
    }

    /**
     * Continuation after a trigger. Types 12 to 15 are hidden, restored at four cells with level
     * -1, and shown again. The poses of 2, 16 and 17 are reset, and they walk onto and beside the
     * trigger cells. Texts 1_2 and 1_5 to 1_9 play, and the scene ends with chapter 2.
     */
    private void playChapter1Scene3(Hero[] heroes) {
        queueShowById(12, heroes, false, 0);
        queueShowById(13, heroes, false, 0);
        queueShowById(14, heroes, false, 0);
        queueShowById(15, heroes, false, 0);
        queueRestoreById(12, heroes, -1, 1, 1, 0);
        queueRestoreById(13, heroes, -1, 2, 1, 0);
        queueRestoreById(14, heroes, -1, 1, 2, 0);
        queueRestoreById(15, heroes, -1, 2, 2, 0);
        queuePoseById(2, heroes, 0);
        queuePoseById(16, heroes, 0);
        queuePoseById(17, heroes, 0);
        queueWalkById(2, heroes, 19, 18, 0);
        queueWalkById(16, heroes, 18, 17, 0);
        queueWalkById(17, heroes, 18, 18, 0);
        queueFocusById(12, heroes, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        addTextFile("/dialog/1/1_2.txt", 0);
        queueFocusById(16, heroes, 0);
        addTextFile("/dialog/1/1_5.txt", 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_6.txt", 0);
        queueFocusById(17, heroes, 0);
        addTextFile("/dialog/1/1_7.txt", 0);
        queueFocusById(16, heroes, 0);
        addTextFile("/dialog/1/1_8.txt", 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/1/1_9.txt", 0);
        addNextChapterCommand(23, 2, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Every game-over scene queues the shared gameover text, then command 25 with 0.
     */
    private void showChapter1GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Type 0 appears and walks in, types 24 to 26 are shown, the triggers use numbers 2, 3 and 4
     * for ids 202 to 204, and the win0 text precedes the save.
     */
    private void playChapter2Scene0(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        queueShowById(0, heroes, true, 0);
        addTextFile("/dialog/2/2_0.txt", 0);
        queueWalkById(0, heroes, 2, 2, 0);
        addTextFile("/dialog/2/2_1.txt", 0);
        queueFocusById(24, heroes, 0);
        queueShowById(24, heroes, true, 0);
        queueFocusById(25, heroes, 0);
        queueShowById(25, heroes, true, 0);
        queueFocusById(26, heroes, 0);
        queueShowById(26, heroes, true, 0);
        queueGroupTrigger(2, 3, true, new int [] { 25, 26 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        addTextFile("/dialog/2/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats only the win0 text that playChapter2Scene0 shows before its save.
     */
    private void showChapter2Scene1() {
        addTextFile("/dialog/2/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter2Scene0.
     */
    private void playChapter2Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 25, 26 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
    }

    /**
     * Type 0 walks through three positions while type 2 appears and joins it. Type 0 then receives
     * command 28 with template 10 before the move to chapter 3.
     */
    private void playChapter2Scene3(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        queueWalkById(0, heroes, 11, 10, 0);
        addTextFile("/dialog/2/2_3.txt", 0);
        queueFocusById(2, heroes, 0);
        queueShowById(2, heroes, true, 0);
        addTextFile("/dialog/2/2_2.txt", 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/2/2_4.txt", 0);
        queueWalkById(0, heroes, 13, 14, 0);
        addTextFile("/dialog/2/2_5.txt", 0);
        queueWalkById(0, heroes, 2, 2, 0);
        queueWalkById(2, heroes, 3, 2, 0);
        addTextFile("/dialog/2/2_6.txt", 0);
        queueWeaponById(0, heroes, 10);
        addNextChapterCommand(23, 3, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter2GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Type 18 appears and strikes with pose command 8 while type 12 flickers ten times with no
     * wait. Type 12 is then hidden and restored at (6, 8). After the party moves, types 12 to 15
     * and 20 are shown, and the triggers are armed with type 18 added to the down-trigger list.
     */
    private void playChapter3Scene0(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/3/3_0.txt", 0);
        queueFocusById(18, heroes, 0);
        queueShowById(18, heroes, true, 0);
        queueShowById(12, heroes, true, 0);
        queuePoseCommandById(18, heroes, 0, 0, 0, 10);
        queuePoseCommandById(18, heroes, 8, 2, 1, 0);
        boolean flag = false;
        for (int i = 0; i < 10; i++) {
            queueShowById(12, heroes, flag, 0);
            flag = !flag;
        }
        queueShowById(12, heroes, false, 0);
        queueRestoreById(12, heroes, -1, 6, 8, 0);
        queuePoseCommandById(18, heroes, 0, 0, 0, 10);
        queueWalkById(0, heroes, 3, 4, 0);
        queueWalkById(2, heroes, 3, 3, 0);
        queueFocusById(18, heroes, 0);
        queuePoseCommandById(18, heroes, 0, 0, 1, 0);
        addTextFile("/dialog/3/3_1.txt", 0);
        queueWalkById(18, heroes, 4, 6, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        queueShowById(20, heroes, true, 0);
        queueFocusById(20, heroes, 0);
        addTextFile("/dialog/3/3_2.txt", 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/3/3_3.txt", 0);
        queueWalkById(0, heroes, 3, 6, 0);
        queueWalkById(2, heroes, 2, 6, 0);
        addTextFile("/dialog/3/3_4.txt", 0);
        // The group trigger covers all five shown typeIds, and the numbers 2 and 3 line up with
        // ids 302 and 303.
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the 3_4 text queued just before the chapter's first triggers.
     */
    private void showChapter3Scene1() {
        addTextFile("/dialog/3/3_4.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter3Scene0.
     */
    private void playChapter3Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
    }

    /**
     * After the talk, type 18 walks off and is hidden, and types 12 to 15 are restored with level
     * 5 at column 13 and shown. Type 21 joins the party. The triggers switch to 6 and 7, matching
     * ids 306 (re-arm) and 307 (next stage), while the down triggers keep 4 for game over.
     */
    private void playChapter3Scene3(Hero[] heroes) {
        queueWalkById(0, heroes, 5, 7, 0);
        queueWalkById(2, heroes, 4, 7, 0);
        queueWalkById(18, heroes, 6, 7, 0);
        queuePoseCommandById(0, heroes, 0, 0, 1, 0);
        addTextFile("/dialog/3/3_5.txt", 0);
        queueWalkById(18, heroes, 14, 18, 0);
        queueShowById(18, heroes, false, 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/3/3_6.txt", 0);
        queuePoseCommandById(0, heroes, 0, 0, 0, 0);
        queueRestoreById(12, heroes, 5, 7, 13, 0);
        queueRestoreById(13, heroes, 5, 8, 13, 0);
        queueRestoreById(14, heroes, 5, 9, 13, 0);
        queueRestoreById(15, heroes, 5, 10, 13, 0);
        queueFocusById(21, heroes, 0);
        queueShowById(21, heroes, true, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        queueFocusById(15, heroes, 0);
        addTextFile("/dialog/3/3_9.txt", 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/3/3_7.txt", 0);
        queueWalkById(0, heroes, 7, 10, 0);
        queueWalkById(2, heroes, 6, 10, 0);
        addTextFile("/dialog/3/3_8.txt", 0);
        queueGroupTrigger(6, 7, true, new int [] { 12, 13, 14, 15 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter3GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Repeats the 3_8 text, which playChapter3Scene3 shows before arming its triggers.
     */
    private void showChapter3Scene5() {
        addTextFile("/dialog/3/3_8.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter3Scene3.
     */
    private void playChapter3Scene6(Hero[] heroes) {
        queueGroupTrigger(6, 7, true, new int [] { 12, 13, 14, 15 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
    }

    /**
     * The party walks to two positions with texts between. Types 22 to 26 appear, 22 leaves again,
     * and type 23 walks to (18, 16). The triggers use 9 and 10, matching ids 309 and 310, with
     * down triggers at (9, 4).
     */
    private void playChapter3Scene7(Hero[] heroes) {
        queueWalkById(21, heroes, 11, 15, 0);
        queueWalkById(0, heroes, 10, 15, 0);
        queueWalkById(2, heroes, 9, 15, 0);
        addTextFile("/dialog/3/3_10.txt", 0);
        queueWalkById(0, heroes, 15, 18, 0);
        queueWalkById(21, heroes, 14, 18, 0);
        queueWalkById(2, heroes, 13, 18, 0);
        addTextFile("/dialog/3/3_11.txt", 0);
        queueFocusById(23, heroes, 0);
        queueShowById(23, heroes, true, 0);
        queueShowById(24, heroes, true, 0);
        queueShowById(25, heroes, true, 0);
        queueShowById(26, heroes, true, 0);
        queueShowById(22, heroes, true, 0);
        queueFocusById(22, heroes, 0);
        queueWalkById(23, heroes, 21, 6, 0);
        addTextFile("/dialog/3/3_12.txt", 0);
        queueShowById(22, heroes, false, 0);
        queueWalkById(23, heroes, 18, 16, 0);
        addTextFile("/dialog/3/3_8.txt", 0);
        queueGroupTrigger(9, 10, true, new int [] { 23, 24, 25, 26 }, 0);
        queueDownTriggerById(0, heroes, 9, 4, 0);
        queueDownTriggerById(2, heroes, 9, 4, 0);
        queueDownTriggerById(21, heroes, 9, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the 3_8 text again, this time for the stage opened by playChapter3Scene7.
     */
    private void showChapter3Scene8() {
        addTextFile("/dialog/3/3_8.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter3Scene7.
     */
    private void playChapter3Scene9(Hero[] heroes) {
        queueGroupTrigger(9, 10, true, new int [] { 23, 24, 25, 26 }, 0);
        queueDownTriggerById(0, heroes, 9, 4, 0);
        queueDownTriggerById(2, heroes, 9, 4, 0);
        queueDownTriggerById(21, heroes, 9, 4, 0);
    }

    /**
     * The party gathers at column 19. Types 22 to 26 are restored with levels 15 and 10 and shown.
     * The triggers use 12 and 13, matching ids 312 and 313, and the group now includes 22.
     */
    private void playChapter3Scene10(Hero[] heroes) {
        queueWalkById(0, heroes, 19, 9, 0);
        queueWalkById(2, heroes, 19, 10, 0);
        queueWalkById(21, heroes, 20, 9, 0);
        queueRestoreById(22, heroes, 15, 19, 6, 0);
        queueRestoreById(23, heroes, 10, 19, 5, 0);
        queueRestoreById(24, heroes, 10, 20, 5, 0);
        queueRestoreById(25, heroes, 10, 18, 5, 0);
        queueRestoreById(26, heroes, 10, 21, 5, 0);
        queueFocusById(22, heroes, 0);
        queueShowById(22, heroes, true, 0);
        queueShowById(23, heroes, true, 0);
        queueShowById(24, heroes, true, 0);
        queueShowById(25, heroes, true, 0);
        queueShowById(26, heroes, true, 0);
        addTextFile("/dialog/3/3_13.txt", 0);
        queueFocusById(22, heroes, 0);
        addTextFile("/dialog/3/3_8.txt", 0);
        queueGroupTrigger(12, 13, true, new int [] { 23, 24, 25, 26, 22 }, 0);
        queueDownTriggerById(0, heroes, 12, 4, 0);
        queueDownTriggerById(2, heroes, 12, 4, 0);
        queueDownTriggerById(21, heroes, 12, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the 3_8 text for the stage opened by playChapter3Scene10.
     */
    private void showChapter3Scene11() {
        addTextFile("/dialog/3/3_8.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter3Scene10.
     */
    private void playChapter3Scene12(Hero[] heroes) {
        queueGroupTrigger(12, 13, true, new int [] { 23, 24, 25, 26, 22 }, 0);
        queueDownTriggerById(0, heroes, 12, 4, 0);
        queueDownTriggerById(2, heroes, 12, 4, 0);
        queueDownTriggerById(21, heroes, 12, 4, 0);
    }

    /**
     * Type 22 is restored at (19, 1) with level -1 and shown, the party gathers beside it, and the
     * 3_14 text closes the chapter.
     */
    private void playChapter3Scene13(Hero[] heroes) {
        queueRestoreById(22, heroes, -1, 19, 1, 0);
        queueFocusById(22, heroes, 0);
        queueShowById(22, heroes, true, 0);
        queueWalkById(0, heroes, 19, 2, 0);
        queueWalkById(2, heroes, 19, 3, 0);
        queueWalkById(21, heroes, 20, 2, 0);
        queueFocusById(22, heroes, 0);
        addTextFile("/dialog/3/3_14.txt", 0);
        addNextChapterCommand(23, 4, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Types 0, 2, 21 and 4 are shown, and type 18 is focused though not shown here. Texts 4_0, 4_1
     * and win0 play, then group triggers on typeIds 29 to 33 and down triggers for five party
     * members are armed before the save.
     */
    private void playChapter4Scene0(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        queueShowById(0, heroes, true, 0);
        queueShowById(2, heroes, true, 0);
        queueShowById(21, heroes, true, 0);
        queueShowById(4, heroes, true, 0);
        addTextFile("/dialog/4/4_0.txt", 0);
        queueFocusById(18, heroes, 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/4/4_1.txt", 0);
        addTextFile("/dialog/4/win0.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text shown before the triggers in playChapter4Scene0.
     */
    private void showChapter4Scene1() {
        addTextFile("/dialog/4/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter4Scene0.
     */
    private void playChapter4Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
    }

    /**
     * Types 27 and 28 are restored and shown, the party regroups, and type 34 appears. Each of 29
     * to 33 is restored at the same cell (6, 4) and walked one step to its own cell, so they
     * spread out from one point. The triggers use 6 and 7, and type 34 joins the down-trigger
     * list.
     */
    private void playChapter4Scene3(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        queueShowById(27, heroes, false, 0);
        queueShowById(28, heroes, false, 0);
        queueRestoreById(27, heroes, -1, 4, 11, 0);
        queueRestoreById(28, heroes, -1, 12, 14, 0);
        queueShowById(27, heroes, true, 0);
        queueShowById(28, heroes, true, 0);
        queueWalkById(0, heroes, 9, 17, 0);
        queueWalkById(18, heroes, 10, 17, 0);
        queueWalkById(2, heroes, 11, 17, 0);
        queueWalkById(21, heroes, 9, 18, 0);
        queueWalkById(4, heroes, 10, 18, 0);
        queueFocusById(18, heroes, 0);
        addTextFile("/dialog/4/4_2.txt", 0);
        queueFocusById(28, heroes, 0);
        queueWalkById(28, heroes, 10, 16, 0);
        addTextFile("/dialog/4/4_3.txt", 0);
        queueWalkById(18, heroes, 8, 11, 0);
        queueWalkById(0, heroes, 9, 11, 0);
        queueWalkById(2, heroes, 9, 12, 0);
        queueWalkById(21, heroes, 7, 11, 0);
        queueWalkById(4, heroes, 10, 11, 0);
        queueWalkById(28, heroes, 12, 11, 0);
        queueFocusById(34, heroes, 0);
        queueShowById(34, heroes, true, 0);
        queueWalkById(34, heroes, 7, 7, 0);
        queueRestoreById(29, heroes, -1, 6, 4, 0);
        queueShowById(29, heroes, true, 0);
        queueWalkById(29, heroes, 7, 5, 0);
        queueRestoreById(30, heroes, -1, 6, 4, 0);
        queueShowById(30, heroes, true, 0);
        queueWalkById(30, heroes, 6, 5, 0);
        queueRestoreById(31, heroes, -1, 6, 4, 0);
        queueShowById(31, heroes, true, 0);
        queueWalkById(31, heroes, 7, 4, 0);
        queueRestoreById(32, heroes, -1, 6, 4, 0);
        queueShowById(32, heroes, true, 0);
        queueWalkById(32, heroes, 6, 4, 0);
        queueRestoreById(33, heroes, -1, 6, 4, 0);
        queueShowById(33, heroes, true, 0);
        queueWalkById(33, heroes, 5, 4, 0);
        queueFocusById(34, heroes, 0);
        addTextFile("/dialog/4/4_4.txt", 0);
        addTextFile("/dialog/4/win1.txt", 0);
        queueGroupTrigger(6, 7, true, new int [] { 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter4GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Repeats the win1 text shown before playChapter4Scene3's triggers.
     */
    private void showChapter4Scene5() {
        addTextFile("/dialog/4/win1.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter4Scene3.
     */
    private void playChapter4Scene6(Hero[] heroes) {
        queueGroupTrigger(6, 7, true, new int [] { 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
    }

    /**
     * Types 27 and 28 are hidden, the party lines up around type 34 on rows 3 and 4, and the 4_5
     * text ends chapter 4.
     */
    private void playChapter4Scene7(Hero[] heroes) {
        queueShowById(27, heroes, false, 0);
        queueShowById(28, heroes, false, 0);
        queueFocusById(34, heroes, 0);
        queueWalkById(34, heroes, 6, 3, 0);
        queueWalkById(0, heroes, 7, 3, 0);
        queueWalkById(18, heroes, 5, 3, 0);
        queueWalkById(2, heroes, 6, 4, 0);
        queueWalkById(21, heroes, 5, 4, 0);
        queueWalkById(4, heroes, 7, 4, 0);
        queueFocusById(34, heroes, 0);
        addTextFile("/dialog/4/4_5.txt", 0);
        addNextChapterCommand(23, 5, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * The party lines up, type 20 appears with text 5_1, and types 12 to 15 are shown with a focus
     * on each. The triggers use 2, 3 and 4 over the six-member party list, and the win0 text
     * precedes the save.
     */
    private void playChapter5Scene0(Hero[] heroes) {
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/5/5_0.txt", 0);
        queueWalkById(0, heroes, 7, 14, 0);
        queueWalkById(18, heroes, 8, 14, 0);
        queueWalkById(21, heroes, 7, 15, 0);
        queueWalkById(4, heroes, 8, 15, 0);
        queueWalkById(2, heroes, 7, 16, 0);
        queueWalkById(34, heroes, 8, 16, 0);
        queueFocusById(20, heroes, 0);
        queueShowById(20, heroes, true, 0);
        addTextFile("/dialog/5/5_1.txt", 0);
        queueFocusById(12, heroes, 0);
        queueShowById(12, heroes, true, 0);
        queueFocusById(13, heroes, 0);
        queueShowById(13, heroes, true, 0);
        queueFocusById(14, heroes, 0);
        queueShowById(14, heroes, true, 0);
        queueFocusById(15, heroes, 0);
        queueShowById(15, heroes, true, 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/5/5_2.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        addTextFile("/dialog/5/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter5Scene0.
     */
    private void showChapter5Scene1() {
        addTextFile("/dialog/5/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter5Scene0.
     */
    private void playChapter5Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
    }

    /**
     * Type 5 joins, and types 12 to 15 and 20 are restored on row 4 and shown along with 29 to 33
     * and type 6. Four cells on row 38 are marked, and cell triggers with flag false watch them
     * for type 0 alone, using 6 and 7. Type 5 joins the down-trigger list.
     */
    private void playChapter5Scene3(Hero[] heroes) {
        queueWalkById(0, heroes, 8, 13, 0);
        queueWalkById(18, heroes, 9, 13, 0);
        queueWalkById(21, heroes, 8, 14, 0);
        queueWalkById(4, heroes, 9, 14, 0);
        queueWalkById(2, heroes, 8, 15, 0);
        queueWalkById(34, heroes, 9, 15, 0);
        queueFocusById(5, heroes, 0);
        queueShowById(5, heroes, true, 0);
        queueWalkById(5, heroes, 7, 13, 0);
        addTextFile("/dialog/5/5_3.txt", 0);
        queueFocusById(6, heroes, 0);
        queueRestoreById(12, heroes, -1, 10, 4, 0);
        queueRestoreById(13, heroes, -1, 9, 4, 0);
        queueRestoreById(14, heroes, -1, 8, 4, 0);
        queueRestoreById(15, heroes, -1, 7, 4, 0);
        queueRestoreById(20, heroes, -1, 6, 4, 0);
        queueShowById(29, heroes, true, 0);
        queueShowById(30, heroes, true, 0);
        queueShowById(31, heroes, true, 0);
        queueShowById(32, heroes, true, 0);
        queueShowById(33, heroes, true, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        queueShowById(20, heroes, true, 0);
        queueShowById(6, heroes, true, 0);
        addTextFile("/dialog/5/5_4.txt", 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/5/5_5.txt", 0);
        queueFocusById(19, heroes, 0);
        // The same four cells that the cell triggers below watch, marked for 30 frames and then
        // cleared with null.
        int pairs[][] = {{ 6, 38 }, { 7, 38 }, { 8, 38 }, { 9, 38 }};
        for (int i = 0; i < 30; i++) {
            addPairCommand(27, pairs, 0);
        }
        addPairCommand(27, null, 0);
        addTextFile("/dialog/5/win1.txt", 0);
        queueCellTriggerById(0, heroes, 6, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 7, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 8, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 9, 38, 6, 7, false, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter5GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Repeats the command-27 steps and win text of playChapter5Scene3 on their own.
     */
    private void playChapter5Scene5(Hero[] heroes) {
        queueFocusById(19, heroes, 0);
        int pairs[][] = {{ 6, 38 }, { 7, 38 }, { 8, 38 }, { 9, 38 }};
        for (int i = 0; i < 30; i++) {
            addPairCommand(27, pairs, 0);
        }
        addPairCommand(27, null, 0);
        addTextFile("/dialog/5/win1.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter5Scene3.
     */
    private void playChapter5Scene6(Hero[] heroes) {
        queueCellTriggerById(0, heroes, 6, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 7, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 8, 38, 6, 7, false, 0);
        queueCellTriggerById(0, heroes, 9, 38, 6, 7, false, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
    }

    /**
     * Every shown non-party type is hidden, and the party walks onto rows 37 and 38, the cells
     * marked in playChapter5Scene3. The 5_6 text ends chapter 5.
     */
    private void playChapter5Scene7(Hero[] heroes) {
        queueShowById(29, heroes, false, 0);
        queueShowById(30, heroes, false, 0);
        queueShowById(31, heroes, false, 0);
        queueShowById(32, heroes, false, 0);
        queueShowById(33, heroes, false, 0);
        queueShowById(12, heroes, false, 0);
        queueShowById(13, heroes, false, 0);
        queueShowById(14, heroes, false, 0);
        queueShowById(15, heroes, false, 0);
        queueShowById(20, heroes, false, 0);
        queueShowById(6, heroes, false, 0);
        queueWalkById(0, heroes, 7, 38, 0);
        queueWalkById(18, heroes, 8, 38, 0);
        queueWalkById(2, heroes, 6, 38, 0);
        queueWalkById(21, heroes, 6, 37, 0);
        queueWalkById(4, heroes, 7, 37, 0);
        queueWalkById(34, heroes, 8, 37, 0);
        queueWalkById(5, heroes, 9, 38, 0);
        queueFocusById(2, heroes, 0);
        addTextFile("/dialog/5/5_6.txt", 0);
        addNextChapterCommand(23, 6, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Two focus moves and the 6_0 text, then group triggers on 38 to 41, 35 and 36 and down
     * triggers for the seven-member party, then win0 and the save.
     */
    private void playChapter6Scene0(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        queueFocusById(36, heroes, 0);
        addTextFile("/dialog/6/6_0.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 38, 39, 40, 41, 35, 36 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        addTextFile("/dialog/6/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter6Scene0.
     */
    private void showChapter6Scene1() {
        addTextFile("/dialog/6/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter6Scene0.
     */
    private void playChapter6Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 38, 39, 40, 41, 35, 36 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
    }

    /**
     * Types 3 and 37 appear and join the down-trigger list, the party gathers, and types 29 to 33
     * and 6 are shown. The triggers use 6 and 7, and win0 is shown again before the save.
     */
    private void playChapter6Scene3(Hero[] heroes) {
        queueFocusById(3, heroes, 0);
        queueFocusById(37, heroes, 0);
        queueShowById(3, heroes, true, 0);
        queueShowById(37, heroes, true, 0);
        queueWalkById(0, heroes, 29, 3, 0);
        queueWalkById(18, heroes, 28, 4, 0);
        queueWalkById(21, heroes, 30, 4, 0);
        queueWalkById(4, heroes, 28, 5, 0);
        queueWalkById(2, heroes, 29, 5, 0);
        queueWalkById(34, heroes, 30, 5, 0);
        queueWalkById(5, heroes, 29, 6, 0);
        addTextFile("/dialog/6/6_1.txt", 0);
        queueFocusById(6, heroes, 0);
        queueShowById(29, heroes, true, 0);
        queueShowById(30, heroes, true, 0);
        queueShowById(31, heroes, true, 0);
        queueShowById(32, heroes, true, 0);
        queueShowById(33, heroes, true, 0);
        queueShowById(6, heroes, true, 0);
        addTextFile("/dialog/6/6_2.txt", 0);
        queueGroupTrigger(6, 7, true, new int [] { 29, 30, 31, 32, 33, 6 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
        addTextFile("/dialog/6/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter6GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Repeats the win0 text that playChapter6Scene3 shows before its save.
     */
    private void showChapter6Scene5() {
        addTextFile("/dialog/6/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter6Scene3.
     */
    private void playChapter6Scene6(Hero[] heroes) {
        queueGroupTrigger(6, 7, true, new int [] { 29, 30, 31, 32, 33, 6 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
    }

    /**
     * Type 6 is restored at (9, 3) and shown, the nine-member party surrounds it, and after text
     * 6_3 type 6 walks to (9, 1) and is hidden. Text 6_4 ends chapter 6.
     */
    private void playChapter6Scene7(Hero[] heroes) {
        queueRestoreById(6, heroes, -1, 9, 3, 0);
        queueFocusById(6, heroes, 0);
        queueShowById(6, heroes, true, 0);
        queueWalkById(0, heroes, 9, 4, 0);
        queueWalkById(18, heroes, 10, 4, 0);
        queueWalkById(21, heroes, 8, 4, 0);
        queueWalkById(4, heroes, 11, 4, 0);
        queueWalkById(2, heroes, 8, 5, 0);
        queueWalkById(34, heroes, 9, 5, 0);
        queueWalkById(5, heroes, 10, 5, 0);
        queueWalkById(3, heroes, 11, 5, 0);
        queueWalkById(37, heroes, 7, 4, 0);
        queueFocusById(18, heroes, 0);
        addTextFile("/dialog/6/6_3.txt", 0);
        queueWalkById(6, heroes, 9, 1, 0);
        queueShowById(6, heroes, false, 0);
        queueFocusById(18, heroes, 0);
        addTextFile("/dialog/6/6_4.txt", 0);
        addNextChapterCommand(23, 7, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * The only scene of chapter 7. Type 6 enters and type 1 speaks, eight flash pairs play, type 6
     * walks to (3, 28) and is hidden, and text 7_2 leads to chapter 8.
     */
    private void playChapter7Scene0(Hero[] heroes) {
        queueFocusById(6, heroes, 0);
        queueShowById(6, heroes, true, 0);
        queueWalkById(6, heroes, 3, 5, 0);
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/7/7_0.txt", 0);
        for (int i = 0; i < 8; i++) {
            addFlashCommand(20, 16711680, 0);
            addFlashCommand(20, -1, 1);
        }
        addTextFile("/dialog/7/7_1.txt", 0);
        queueWalkById(6, heroes, 3, 28, 0);
        queueShowById(6, heroes, false, 0);
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/7/7_2.txt", 0);
        addNextChapterCommand(23, 8, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Type 42 joins the party list. The party lines up in two columns, types 12 to 15, 20 and 29
     * to 33 are shown, and one group trigger covers all ten before win0 and the save.
     */
    private void playChapter8Scene0(Hero[] heroes) {
        queueFocusById(42, heroes, 0);
        queueFocusById(0, heroes, 0);
        queueWalkById(0, heroes, 14, 4, 0);
        addTextFile("/dialog/8/8_0.txt", 0);
        queueWalkById(18, heroes, 14, 5, 0);
        queueWalkById(2, heroes, 15, 5, 0);
        queueWalkById(21, heroes, 14, 6, 0);
        queueWalkById(4, heroes, 15, 6, 0);
        queueWalkById(34, heroes, 14, 7, 0);
        queueWalkById(5, heroes, 15, 7, 0);
        queueWalkById(3, heroes, 14, 8, 0);
        queueWalkById(37, heroes, 15, 8, 0);
        queueFocusById(42, heroes, 0);
        addTextFile("/dialog/8/8_1.txt", 0);
        queueFocusById(20, heroes, 0);
        queueShowById(12, heroes, true, 0);
        queueShowById(13, heroes, true, 0);
        queueShowById(14, heroes, true, 0);
        queueShowById(15, heroes, true, 0);
        queueShowById(20, heroes, true, 0);
        queueFocusById(29, heroes, 0);
        queueShowById(29, heroes, true, 0);
        queueShowById(30, heroes, true, 0);
        queueShowById(31, heroes, true, 0);
        queueShowById(32, heroes, true, 0);
        queueShowById(33, heroes, true, 0);
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20, 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        addTextFile("/dialog/8/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter8Scene0.
     */
    private void showChapter8Scene1() {
        addTextFile("/dialog/8/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter8Scene0.
     */
    private void playChapter8Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 12, 13, 14, 15, 20, 29, 30, 31, 32, 33 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
    }

    /**
     * A single text, then chapter 9.
     */
    private void playChapter8Scene3(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/8/8_2.txt", 0);
        addNextChapterCommand(23, 9, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter8GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Types 29 to 33, 43 and 44 are shown after texts from types 42 and 43, and all seven form the
     * group trigger. The ten-member party gets down triggers before win0 and the save.
     */
    private void playChapter9Scene0(Hero[] heroes) {
        queueFocusById(42, heroes, 0);
        addTextFile("/dialog/9/9_0.txt", 0);
        queueFocusById(43, heroes, 0);
        queueFocusById(44, heroes, 0);
        queueShowById(29, heroes, true, 0);
        queueShowById(30, heroes, true, 0);
        queueShowById(31, heroes, true, 0);
        queueShowById(32, heroes, true, 0);
        queueShowById(33, heroes, true, 0);
        queueShowById(43, heroes, true, 0);
        queueShowById(44, heroes, true, 0);
        addTextFile("/dialog/9/9_1.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 29, 30, 31, 32, 33, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        addTextFile("/dialog/9/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter9Scene0.
     */
    private void showChapter9Scene1() {
        addTextFile("/dialog/9/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter9Scene0.
     */
    private void playChapter9Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 29, 30, 31, 32, 33, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
    }

    /**
     * Types 43 and 44 are restored and face the lined-up party. After eight flash pairs, 43 is
     * swapped for type 16 and 44 for type 17 through ten zero-wait toggles each, and text 9_3
     * leads to chapter 10.
     */
    private void playChapter9Scene3(Hero[] heroes) {
        queueRestoreById(43, heroes, -1, 6, 1, 0);
        queueRestoreById(44, heroes, -1, 8, 1, 0);
        queueFocusById(43, heroes, 0);
        queueFocusById(44, heroes, 0);
        queueShowById(43, heroes, true, 0);
        queueShowById(44, heroes, true, 0);
        queueWalkById(0, heroes, 7, 2, 0);
        queueWalkById(2, heroes, 6, 2, 0);
        queueWalkById(42, heroes, 8, 2, 0);
        queueWalkById(18, heroes, 5, 2, 0);
        queueWalkById(21, heroes, 9, 2, 0);
        queueWalkById(4, heroes, 5, 3, 0);
        queueWalkById(34, heroes, 6, 3, 0);
        queueWalkById(5, heroes, 7, 3, 0);
        queueWalkById(3, heroes, 8, 3, 0);
        queueWalkById(37, heroes, 9, 3, 0);
        queueFocusById(43, heroes, 0);
        queueFocusById(44, heroes, 0);
        addTextFile("/dialog/9/9_2.txt", 0);
        for (int i = 0; i < 8; i++) {
            addFlashCommand(20, 16777215, 0);
            addFlashCommand(20, -1, 1);
        }
        for (int i = 0; i < 10; i++) {
            queueShowById(43, heroes, false, 0);
            queueShowById(16, heroes, true, 0);
            queueShowById(16, heroes, false, 0);
            queueShowById(43, heroes, true, 0);
        }
        queueShowById(43, heroes, false, 0);
        queueShowById(16, heroes, true, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(44, heroes, false, 0);
            queueShowById(17, heroes, true, 0);
            queueShowById(17, heroes, false, 0);
            queueShowById(44, heroes, true, 0);
        }
        queueShowById(44, heroes, false, 0);
        queueShowById(17, heroes, true, 0);
        addTextFile("/dialog/9/9_3.txt", 0);
        addNextChapterCommand(23, 10, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter9GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * After type 1's pose command 8, effect_0 plays on each of twelve typeIds, followed by ten
     * zero-wait flickers. Type 1 is hidden, twelve party members appear one by one and walk to
     * rows 24 to 27, and the same twelve typeIds form the group trigger.
     */
    private void playChapter10Scene0(Hero[] heroes) {
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/10/10_0.txt", 0);
        queuePoseCommandById(1, heroes, 8, 2, 0, 0);
        queuePoseCommandById(1, heroes, 0, 0, 0, 0);
        queueFocusById(45, heroes, 0);
        queueEffectById(45, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(45, heroes, false, 0);
            queueShowById(45, heroes, true, 0);
        }
        queueFocusById(46, heroes, 0);
        queueEffectById(46, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(46, heroes, false, 0);
            queueShowById(46, heroes, true, 0);
        }
        queueFocusById(47, heroes, 0);
        queueEffectById(47, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(47, heroes, false, 0);
            queueShowById(47, heroes, true, 0);
        }
        queueFocusById(48, heroes, 0);
        queueEffectById(48, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(48, heroes, false, 0);
            queueShowById(48, heroes, true, 0);
        }
        queueFocusById(22, heroes, 0);
        queueEffectById(22, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(22, heroes, false, 0);
            queueShowById(22, heroes, true, 0);
        }
        queueFocusById(51, heroes, 0);
        queueEffectById(51, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(51, heroes, false, 0);
            queueShowById(51, heroes, true, 0);
        }
        queueFocusById(49, heroes, 0);
        queueEffectById(49, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(49, heroes, false, 0);
            queueShowById(49, heroes, true, 0);
        }
        queueFocusById(50, heroes, 0);
        queueEffectById(50, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(50, heroes, false, 0);
            queueShowById(50, heroes, true, 0);
        }
        queueFocusById(36, heroes, 0);
        queueEffectById(36, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(36, heroes, false, 0);
            queueShowById(36, heroes, true, 0);
        }
        queueFocusById(35, heroes, 0);
        queueEffectById(35, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(35, heroes, false, 0);
            queueShowById(35, heroes, true, 0);
        }
        queueFocusById(43, heroes, 0);
        queueEffectById(43, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(43, heroes, false, 0);
            queueShowById(43, heroes, true, 0);
        }
        queueFocusById(44, heroes, 0);
        queueEffectById(44, heroes, "effect_0", 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(44, heroes, false, 0);
            queueShowById(44, heroes, true, 0);
        }
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/10/10_1.txt", 0);
        queueShowById(1, heroes, false, 0);
        queueFocusById(0, heroes, 0);
        queueShowById(0, heroes, true, 0);
        queueWalkById(0, heroes, 3, 24, 0);
        queueFocusById(2, heroes, 0);
        queueShowById(2, heroes, true, 0);
        queueWalkById(2, heroes, 4, 24, 0);
        queueFocusById(18, heroes, 0);
        queueShowById(18, heroes, true, 0);
        queueWalkById(18, heroes, 2, 24, 0);
        queueFocusById(42, heroes, 0);
        queueShowById(42, heroes, true, 0);
        queueWalkById(42, heroes, 5, 24, 0);
        queueFocusById(21, heroes, 0);
        queueShowById(21, heroes, true, 0);
        queueWalkById(21, heroes, 2, 25, 0);
        queueFocusById(4, heroes, 0);
        queueShowById(4, heroes, true, 0);
        queueWalkById(4, heroes, 3, 25, 0);
        queueFocusById(34, heroes, 0);
        queueShowById(34, heroes, true, 0);
        queueWalkById(34, heroes, 4, 25, 0);
        queueFocusById(5, heroes, 0);
        queueShowById(5, heroes, true, 0);
        queueWalkById(5, heroes, 5, 25, 0);
        queueFocusById(3, heroes, 0);
        queueShowById(3, heroes, true, 0);
        queueWalkById(3, heroes, 3, 26, 0);
        queueFocusById(37, heroes, 0);
        queueShowById(37, heroes, true, 0);
        queueWalkById(37, heroes, 4, 26, 0);
        queueFocusById(16, heroes, 0);
        queueShowById(16, heroes, true, 0);
        queueWalkById(16, heroes, 3, 27, 0);
        queueFocusById(17, heroes, 0);
        queueShowById(17, heroes, true, 0);
        queueWalkById(17, heroes, 4, 27, 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/10/10_2.txt", 0);
        queueFocusById(53, heroes, 0);
        addTextFile("/dialog/10/10_3.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
        addTextFile("/dialog/10/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter10Scene0.
     */
    private void showChapter10Scene1() {
        addTextFile("/dialog/10/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter10Scene0.
     */
    private void playChapter10Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(18, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
    }

    /**
     * The party lines up on rows 11 and 12, and type 53 is restored and speaks. Each of the twelve
     * group typeIds is restored near rows 5 to 7 and flickers ten times. The party members are
     * then restored with -1 in every slot, eight flash pairs play, and the triggers switch to 6
     * and 7.
     */
    private void playChapter10Scene3(Hero[] heroes) {
        queueWalkById(0, heroes, 1, 11, 0);
        queueWalkById(2, heroes, 2, 11, 0);
        queueWalkById(18, heroes, 3, 11, 0);
        queueWalkById(42, heroes, 4, 11, 0);
        queueWalkById(21, heroes, 5, 11, 0);
        queueWalkById(4, heroes, 6, 11, 0);
        queueWalkById(34, heroes, 1, 12, 0);
        queueWalkById(5, heroes, 2, 12, 0);
        queueWalkById(3, heroes, 3, 12, 0);
        queueWalkById(37, heroes, 4, 12, 0);
        queueWalkById(16, heroes, 5, 12, 0);
        queueWalkById(17, heroes, 6, 12, 0);
        queueRestoreById(53, heroes, -1, 3, 4, 0);
        queueShowById(53, heroes, true, 0);
        queueFocusById(53, heroes, 0);
        addTextFile("/dialog/10/10_4.txt", 0);
        queueRestoreById(45, heroes, -1, 2, 5, 0);
        queueFocusById(45, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(45, heroes, false, 0);
            queueShowById(45, heroes, true, 0);
        }
        queueRestoreById(46, heroes, -1, 3, 5, 0);
        queueFocusById(46, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(46, heroes, false, 0);
            queueShowById(46, heroes, true, 0);
        }
        queueRestoreById(47, heroes, -1, 4, 5, 0);
        queueFocusById(47, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(47, heroes, false, 0);
            queueShowById(47, heroes, true, 0);
        }
        queueRestoreById(48, heroes, -1, 5, 5, 0);
        queueFocusById(48, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(48, heroes, false, 0);
            queueShowById(48, heroes, true, 0);
        }
        queueRestoreById(22, heroes, -1, 2, 6, 0);
        queueFocusById(22, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(22, heroes, false, 0);
            queueShowById(22, heroes, true, 0);
        }
        queueRestoreById(51, heroes, -1, 3, 6, 0);
        queueFocusById(51, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(51, heroes, false, 0);
            queueShowById(51, heroes, true, 0);
        }
        queueRestoreById(49, heroes, -1, 4, 6, 0);
        queueFocusById(49, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(49, heroes, false, 0);
            queueShowById(49, heroes, true, 0);
        }
        queueRestoreById(50, heroes, -1, 5, 6, 0);
        queueFocusById(50, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(50, heroes, false, 0);
            queueShowById(50, heroes, true, 0);
        }
        queueRestoreById(36, heroes, -1, 2, 7, 0);
        queueFocusById(36, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(36, heroes, false, 0);
            queueShowById(36, heroes, true, 0);
        }
        queueRestoreById(35, heroes, -1, 3, 7, 0);
        queueFocusById(35, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(35, heroes, false, 0);
            queueShowById(35, heroes, true, 0);
        }
        queueRestoreById(43, heroes, -1, 4, 7, 0);
        queueFocusById(43, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(43, heroes, false, 0);
            queueShowById(43, heroes, true, 0);
        }
        queueRestoreById(44, heroes, -1, 5, 7, 0);
        queueFocusById(44, heroes, 0);
        for (int i = 0; i < 10; i++) {
            queueShowById(44, heroes, false, 0);
            queueShowById(44, heroes, true, 0);
        }
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/10/10_5.txt", 0);
        queueFocusById(42, heroes, 0);
        addTextFile("/dialog/10/10_6.txt", 0);
        // Each party member gets command 30 with level, x and y all -1, in the same order as the
        // down-trigger list below.
        queueRestoreById(0, heroes, -1, -1, -1, 0);
        queueRestoreById(18, heroes, -1, -1, -1, 0);
        queueRestoreById(2, heroes, -1, -1, -1, 0);
        queueRestoreById(21, heroes, -1, -1, -1, 0);
        queueRestoreById(4, heroes, -1, -1, -1, 0);
        queueRestoreById(34, heroes, -1, -1, -1, 0);
        queueRestoreById(5, heroes, -1, -1, -1, 0);
        queueRestoreById(3, heroes, -1, -1, -1, 0);
        queueRestoreById(37, heroes, -1, -1, -1, 0);
        queueRestoreById(42, heroes, -1, -1, -1, 0);
        queueRestoreById(16, heroes, -1, -1, -1, 0);
        queueRestoreById(17, heroes, -1, -1, -1, 0);
        for (int i = 0; i < 8; i++) {
            addFlashCommand(20, 16777215, 0);
            addFlashCommand(20, -1, 1);
        }
        queueGroupTrigger(6, 7, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
        queueDownTriggerById(42, heroes, 6, 4, 0);
        queueDownTriggerById(16, heroes, 6, 4, 0);
        queueDownTriggerById(17, heroes, 6, 4, 0);
        addTextFile("/dialog/10/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter10GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    /**
     * Repeats the win0 text that playChapter10Scene3 shows before its save.
     */
    private void showChapter10Scene5() {
        addTextFile("/dialog/10/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter10Scene3.
     */
    private void playChapter10Scene6(Hero[] heroes) {
        queueGroupTrigger(6, 7, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(18, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
        queueDownTriggerById(42, heroes, 6, 4, 0);
        queueDownTriggerById(16, heroes, 6, 4, 0);
        queueDownTriggerById(17, heroes, 6, 4, 0);
    }

    /**
     * A single text from type 0, then chapter 11.
     */
    private void playChapter10Scene7(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/10/10_7.txt", 0);
        addNextChapterCommand(23, 11, 0);
        addChapterStartCommand(26, 20);
    }

    /**
     * Two texts, then one group trigger over 22 typeIds combining the chapter 10 list with 12 to
     * 15, 20 and 29 to 33. The down-trigger list has 52 where chapters 8 to 10 had 18.
     */
    private void playChapter11Scene0(Hero[] heroes) {
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/11/11_0.txt", 0);
        queueFocusById(1, heroes, 0);
        addTextFile("/dialog/11/11_1.txt", 0);
        queueGroupTrigger(2, 3, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44, 12, 13, 14, 15, 20, 29, 30, 31, 32, 33 },
            0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(52, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
        addTextFile("/dialog/11/win0.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Repeats the win0 text from playChapter11Scene0.
     */
    private void showChapter11Scene1() {
        addTextFile("/dialog/11/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter11Scene0.
     */
    private void playChapter11Scene2(Hero[] heroes) {
        queueGroupTrigger(2, 3, true, new int [] { 45, 46, 47, 48, 22, 51, 49, 50, 36, 35, 43, 44, 12, 13, 14, 15, 20, 29, 30, 31, 32, 33 },
            0);
        queueDownTriggerById(0, heroes, 2, 4, 0);
        queueDownTriggerById(2, heroes, 2, 4, 0);
        queueDownTriggerById(21, heroes, 2, 4, 0);
        queueDownTriggerById(4, heroes, 2, 4, 0);
        queueDownTriggerById(52, heroes, 2, 4, 0);
        queueDownTriggerById(34, heroes, 2, 4, 0);
        queueDownTriggerById(5, heroes, 2, 4, 0);
        queueDownTriggerById(3, heroes, 2, 4, 0);
        queueDownTriggerById(37, heroes, 2, 4, 0);
        queueDownTriggerById(42, heroes, 2, 4, 0);
        queueDownTriggerById(16, heroes, 2, 4, 0);
        queueDownTriggerById(17, heroes, 2, 4, 0);
    }

    /**
     * Type 1 is restored at (15, 4) and hidden while type 54 is shown, and the party forms three
     * rows. After eight flash pairs type 54 flickers ten times, and it alone forms the group
     * trigger using 6 and 7.
     */
    private void playChapter11Scene3(Hero[] heroes) {
        queueRestoreById(1, heroes, -1, 15, 4, 0);
        queueFocusById(54, heroes, 0);
        queueShowById(54, heroes, true, 0);
        queueShowById(1, heroes, false, 0);
        queueWalkById(0, heroes, 13, 7, 0);
        queueWalkById(52, heroes, 14, 7, 0);
        queueWalkById(21, heroes, 15, 7, 0);
        queueWalkById(3, heroes, 16, 7, 0);
        queueWalkById(2, heroes, 13, 8, 0);
        queueWalkById(42, heroes, 14, 8, 0);
        queueWalkById(4, heroes, 15, 8, 0);
        queueWalkById(34, heroes, 16, 8, 0);
        queueWalkById(5, heroes, 13, 9, 0);
        queueWalkById(37, heroes, 14, 9, 0);
        queueWalkById(16, heroes, 15, 9, 0);
        queueWalkById(17, heroes, 16, 9, 0);
        queueFocusById(54, heroes, 0);
        addTextFile("/dialog/11/11_2.txt", 0);
        for (int i = 0; i < 8; i++) {
            addFlashCommand(20, 16711680, 0);
            addFlashCommand(20, -1, 1);
        }
        for (int i = 0; i < 10; i++) {
            queueShowById(54, heroes, false, 0);
            queueShowById(54, heroes, true, 0);
        }
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/11/11_3.txt", 0);
        queueGroupTrigger(6, 7, true, new int [] { 54 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(52, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
        queueDownTriggerById(42, heroes, 6, 4, 0);
        queueDownTriggerById(16, heroes, 6, 4, 0);
        queueDownTriggerById(17, heroes, 6, 4, 0);
        addTextFile("/dialog/11/win1.txt", 0);
        addSaveCommand(31, 0, 0);
    }

    /**
     * Same shared gameover text and command 25 with 0.
     */
    private void showChapter11GameOver() {
        addTextFile("/dialog/gameover.txt", 0);
        addGameOverCommand(25, 0);
    }

    private void showChapter11Scene5() {
        addTextFile("/dialog/11/win0.txt", 0);
    }

    /**
     * Same closing block as the end of playChapter11Scene3.
     */
    private void playChapter11Scene6(Hero[] heroes) {
        queueGroupTrigger(6, 7, true, new int [] { 54 }, 0);
        queueDownTriggerById(0, heroes, 6, 4, 0);
        queueDownTriggerById(2, heroes, 6, 4, 0);
        queueDownTriggerById(21, heroes, 6, 4, 0);
        queueDownTriggerById(4, heroes, 6, 4, 0);
        queueDownTriggerById(52, heroes, 6, 4, 0);
        queueDownTriggerById(34, heroes, 6, 4, 0);
        queueDownTriggerById(5, heroes, 6, 4, 0);
        queueDownTriggerById(3, heroes, 6, 4, 0);
        queueDownTriggerById(37, heroes, 6, 4, 0);
        queueDownTriggerById(42, heroes, 6, 4, 0);
        queueDownTriggerById(16, heroes, 6, 4, 0);
        queueDownTriggerById(17, heroes, 6, 4, 0);
    }

    /**
     * Type 54 is restored with every slot -1 and speaks, type 0 answers, and the scene ends with
     * command 23 for chapter 12.
     */
    private void playChapter11Scene7(Hero[] heroes) {
        queueRestoreById(54, heroes, -1, -1, -1, 0);
        queueFocusById(54, heroes, 0);
        addTextFile("/dialog/11/11_4.txt", 0);
        queueFocusById(0, heroes, 0);
        addTextFile("/dialog/11/11_5.txt", 0);
        addNextChapterCommand(23, 12, 0);
        addChapterStartCommand(26, 20);
    }
}
