/**
 * Keeps one character's stats, equipment slots, tile position and sprite frames in public fields
 * that the rest of the program reads and writes directly. The constructor fills the slot, skill
 * and buff arrays with empty markers and loads a fixed stat set chosen by id. It then derives the
 * current stats as base plus level times growth, heals to full and places the character on a tile.
 * addUnit stores equipment in ten slots, and the two focus methods copy one slot's numbers, mixed
 * with the current stats, into shared focus fields. Movement is a moveTo followed by repeated
 * advanceMove calls, which step the pixel position one axis at a time and update the tile only on
 * arrival. setAnimState/setFacingDir and setFacing/setBaseFrame turn state and direction into
 * frame indices, and restoreState copies saved progress back in.
 */
public final class Hero {
    /**
     * Set from the id given to loadTemplate only when that id matches a case; an unmatched id
     * leaves it at its default 0. restoreState can overwrite it without reloading any template
     * data.
     */
    public int typeId;
    /**
     * Not read in this class; restoreState is its only writer here.
     */
    public boolean shown;
    public boolean ranged;
    /**
     * Each template sets this to either 0 or -1.
     */
    public int faction;
    /**
     * Multiplier for every growth value in recomputeStats. levelUp caps it at 99, and the
     * templates start it at 1, 5, 10 or 99.
     */
    public int level;
    /**
     * Written here only by restoreState; levelUp does not read it.
     */
    public int exp;
    public int expValue;

    /**
     * hp is the current value. maxHp is overwritten by recomputeStats as baseHp + level *
     * hpGrowth, so the literal maxHp in each template only lasts until that call. restoreHp copies
     * maxHp into hp.
     */
    public int hp, baseHp, maxHp, hpGrowth;
    /**
     * Each stat on this line and the next three keeps the same triple: a base value from the
     * template, a current value rebuilt by recomputeStats, and a growth amount added once per
     * level.
     */
    public int baseRange, range, rangeGrowth;
    /**
     * atk also feeds the focus damage bounds for focusSlot and for tier 2 in focusTypedSlot.
     */
    public int baseAtk, atk, atkGrowth;
    /**
     * def is added to a slot's durability to give focusMaxX.
     */
    public int baseDef, def, defGrowth;
    /**
     * speed is added to a slot's speed to give focusMaxY.
     */
    public int baseSpeed, speed, speedGrowth;

    /**
     * Snapshot of the focused slot's numbers combined with the current stats, written by focusSlot
     * or focusTypedSlot. Whichever ran last owns these fields, and they are not recalculated when
     * atk, def, speed or range change later.
     */
    public int focusX, focusY, focusZ, focusMaxX, focusMaxY;
    /**
     * Set from the slot's hands value only by focusTypedSlot; every template resets it to 0.
     */
    public int focusFaction;
    /**
     * Set from the slot's hands value only by focusSlot.
     */
    public int selFaction;

    /**
     * moveTo sets this to 1 when the target lies toward larger x and to 0 toward smaller x.
     * setAnimState adds it to the state's base frame.
     */
    public int facingIndex;

    /**
     * gridX/gridY are tile coordinates, and pixelX/pixelY are the drawing anchor computed from
     * them. During a move the grid values lag behind and change only when an axis arrives. Within
     * this class, prevGridX/prevGridY are written only by the constructor.
     */
    public int gridX, gridY, prevGridX, prevGridY, pixelX, pixelY;
    /**
     * Destination of the current move, in tiles and in anchor pixels, fixed by moveTo.
     */
    public int targetGridX, targetGridY, targetPixelX, targetPixelY;
    /**
     * moveSpeed is the number of pixels moved per advanceMove call. dirX and dirY are -1, 0 or 1,
     * and each drops to 0 as its axis arrives.
     */
    public int moveSpeed, dirX, dirY;
    /**
     * Updated only by advanceMove, so it stays false after moveTo until the first advance.
     */
    public boolean moving;

    /**
     * Read by setAnimState and re-applied by setFacingDir. restoreState writes it directly without
     * refreshing animFrame.
     */
    public int state;

    public String spriteFile;
    public String imageFile;
    /**
     * Derived from state and facingIndex by setAnimState. It keeps its last value when state has
     * no case there.
     */
    public int animFrame;
    public int category;

    public String name;
    public int rank;

    public String battleSpriteFile;
    public String battleImageFile;
    public int direction;
    /**
     * Result of setFacing: the per-direction offset plus baseFrame.
     */
    public int frameOffset;
    public int battleX;
    public int battleY;
    /**
     * Added to every direction offset. setBaseFrame re-applies the current direction when it
     * changes.
     */
    public int baseFrame;

    /**
     * The templates set either 57 or 999; this class never reads it.
     */
    public int strikeGap;
    /**
     * Ten equipment slots, where null marks an empty one. addUnit fills the lowest empty index.
     */
    public WeaponTemplate[] units = new WeaponTemplate[10];
    /**
     * Index of the slot chosen by focusTypedSlot, or -1 while none is chosen. addUnit tests it so
     * that only the first tier 1 or 2 template is focused automatically.
     */
    public int meleeSlot;
    /**
     * Index of the slot chosen by focusSlot, or -1 while none is chosen. addUnit tests it for tier
     * 3 templates.
     */
    public int rangedSlot;
    /**
     * Ten skill ids, with -1 meaning empty. Every template fills index 0, and id 42 also fills
     * index 1.
     */
    public int[] skillIds;
    /**
     * Ten buff entries, with -1 meaning empty. restoreState copies saved buffs over them by index.
     */
    public int[] buffs;

    /**
     * Every template sets this to null.
     */
    public String extraSkill;
    public String headSpriteFile;
    public String headImageFile;

    /**
     * Builds a hero from the stat set for typeId and places it on the given tile. The arrays must
     * exist before loadTemplate, because each template writes skillIds[0].
     */
    public Hero(int typeId, int gridX, int gridY) {
        // Starts with all ten slots empty, because addUnit finds free slots by testing for null.
        for (int i = 0; i < units.length; i++)
            units[i] = null;

        // -1 means that no slot is focused. addUnit checks these to decide whether a newly added
        // template gets focused.
        meleeSlot = -1;
        rangedSlot = -1;

        // Allocated before loadTemplate, which writes index 0 (and index 1 for id 42). The
        // remaining entries stay -1.
        skillIds = new int[10];
        for (int i = 0; i < skillIds.length; i++)
            skillIds[i] = -1;

        // Every entry stays -1 until restoreState copies saved values in.
        buffs = new int[10];
        for (int i = 0; i < buffs.length; i++)
            buffs[i] = -1;

        // An id with no matching case leaves the template fields at their Java defaults: level 0,
        // null name and file paths, and zero stats.
        loadTemplate(typeId);

        this.gridX = gridX;
        this.gridY = gridY;
        // The previous tile starts out equal to the spawn tile.
        this.prevGridX = this.gridX;
        this.prevGridY = this.gridY;
        // Gives the pixel anchor a consistent start for the first moveTo.
        updatePixelPos(this.gridX, this.gridY);
    }

    // Puts the template into the first free slot; the first tier 1/2 or tier 3 one also gets focused.
    public final void addUnit(WeaponTemplate template) {
        // Scans from slot 0, so templates fill the lowest free index. When all ten slots are
        // taken, the loop ends without storing anything.
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) continue;

            // The template must not be null. It is stored first and template.tier is read next, so
            // a null would throw NullPointerException after the slot had been filled.
            units[i] = template;

            // A tier 1 or 2 template is focused only while meleeSlot is still -1; later ones just
            // occupy a slot until focusTypedSlot is called for them. A tier other than 1, 2 or 3
            // is stored without any focusing.
            if (template.tier == 1 || template.tier == 2) {
                if (meleeSlot == -1) {
                    focusTypedSlot(i);
                }
            } else if (template.tier == 3 && rangedSlot == -1) {
                // tier 3 goes through focusSlot, which records rangedSlot, so only the first tier
                // 3 template is focused here.
                focusSlot(i);
            }

            // Stops after one placement, so a single call never fills more than one slot.
            break;
        }
    }

    /**
     * Focuses any occupied slot regardless of its tier and records it as rangedSlot. Example:
     * minDamage 5, maxDamage 9 and atk 7 give focusX 8 and focusY 12, because atk / 2 rounds down
     * to 3.
     */
    public final void focusSlot(int slotIndex) {
        // An index outside 0..9, or an empty slot, returns with no field changed.
        if (slotIndex < 0 || slotIndex > units.length - 1) return;
        if (units[slotIndex] == null) return;

        // Uses the current atk, def and speed, so the result reflects the level only if
        // recomputeStats has already run. Later stat changes need another focus call.
        focusX = units[slotIndex].minDamage + atk / 2;
        focusY = units[slotIndex].maxDamage + atk / 2;
        focusZ = units[slotIndex].range;
        focusMaxX = units[slotIndex].durability + def;
        focusMaxY = units[slotIndex].speed + speed;
        // Writes selFaction rather than focusFaction, which is the field focusTypedSlot writes.
        selFaction = units[slotIndex].hands;
        rangedSlot = slotIndex;
    }

    /**
     * Focuses a tier 1 or tier 2 slot and records it as meleeSlot. Any other tier leaves every
     * field unchanged, meleeSlot included.
     */
    public final void focusTypedSlot(int slotIndex) {
        // The same bounds and empty-slot checks as focusSlot.
        if (slotIndex < 0 || slotIndex > units.length - 1) return;
        if (units[slotIndex] == null) return;

        // Tier 1 adds half of range to the damage bounds. Example: minDamage 4, maxDamage 6 and
        // range 11 give focusX 9 and focusY 11.
        if (units[slotIndex].tier == 1) {
            focusX = units[slotIndex].minDamage + range / 2;
            focusY = units[slotIndex].maxDamage + range / 2;
            focusZ = units[slotIndex].range;
            focusMaxX = units[slotIndex].durability + def;
            focusMaxY = units[slotIndex].speed + speed;
            focusFaction = units[slotIndex].hands;
            meleeSlot = slotIndex;
        } else if (units[slotIndex].tier == 2) {
            focusX = units[slotIndex].minDamage + atk / 2;
            focusY = units[slotIndex].maxDamage + atk / 2;
            focusZ = units[slotIndex].range;
            focusMaxX = units[slotIndex].durability + def;
            focusMaxY = units[slotIndex].speed + speed;
            focusFaction = units[slotIndex].hands;
            meleeSlot = slotIndex;
        }
    }

    /**
     * Raises level by one up to the cap and rebuilds the stats, but leaves hp as it was, so a
     * level-up raises maxHp without healing. Example: id 0 starts at level 1 with maxHp and hp
     * 156; after levelUp, maxHp is 150 + 2 * 6 = 162 while hp stays 156.
     */
    public final void levelUp() {
        // At level 99 the call does nothing, so templates created at level 99 never change through
        // this method.
        if (level < 99) {
            level++;
            recomputeStats();
        }
    }

    /**
     * Each current stat is base + level * growth, rebuilt from scratch, so repeated calls give the
     * same result. Example for id 0 at level 1: maxHp 156, range 11, atk 2, def 7 and speed 5. It
     * does not touch hp or the focus fields.
     */
    public final void recomputeStats() {
        maxHp = baseHp + level * hpGrowth;
        range = baseRange + level * rangeGrowth;
        atk = baseAtk + level * atkGrowth;
        def = baseDef + level * defGrowth;
        speed = baseSpeed + level * speedGrowth;
    }

    /**
     * Heals to the maxHp derived most recently, so call it after recomputeStats if the new maximum
     * should apply.
     */
    public final void restoreHp() {
        hp = maxHp;
    }

    /**
     * Moves straight to a tile: the grid and pixel anchor change together, while prevGrid, the
     * move target and dirX/dirY are left untouched, so a move in progress keeps its old target.
     */
    public final void setGridPos(int x, int y) {
        gridX = x;
        gridY = y;
        updatePixelPos(gridX, gridY);
    }

    // Pixel position is the bottom centre of the tile.
    private void updatePixelPos(int x, int y) {
        // tile >> 1 is half the tile size, rounded down for odd sizes. Example: tileSize 16 and
        // tile (3, 2) give pixel (56, 48). tileSize is read on each call, so a change to it only
        // affects later updates.
        int tile = GameCanvas.tileSize;
        pixelX = x * tile + (tile >> 1);
        pixelY = y * tile + tile;
    }

    /**
     * Starts a move toward a tile at spd pixels per advanceMove call; spd must be positive, or the
     * pixel position never reaches the target. The grid position changes only on arrival, and
     * moving is set later by advanceMove.
     */
    public final void moveTo(int targetX, int targetY, int spd) {
        targetGridX = targetX;
        targetGridY = targetY;
        int tile = GameCanvas.tileSize;
        // The target anchor uses the same formula as updatePixelPos, so an exact arrival agrees
        // with the snap at the end of advanceMove.
        targetPixelX = targetX * tile + (tile >> 1);
        targetPixelY = targetY * tile + tile;
        moveSpeed = spd;

        // Facing changes only when there is a horizontal component. A purely vertical move keeps
        // the old facing.
        if (targetPixelX > pixelX) { setFacingDir(1); dirX = 1; }
        else if (targetPixelX < pixelX) { setFacingDir(0); dirX = -1; }
        else dirX = 0;

        // The vertical direction is worked out now but only used once dirX has reached 0.
        if (targetPixelY > pixelY) dirY = 1;
        else if (targetPixelY < pixelY) dirY = -1;
        else dirY = 0;
    }

    // Moves horizontally first, then vertically.
    public final void advanceMove() {
        // Moves one axis per call: while dirX is non-zero the vertical branch is skipped entirely.
        // The axis that arrives sets its dir to 0 in the same call, so the other axis starts on
        // the next one.
        if (dirX != 0) {
            switch (dirX) {
                case 1:
                    if (pixelX < targetPixelX) {
                        pixelX += moveSpeed;
                        // Overshoot is clamped to the target, and the grid column is updated only
                        // here. Example: pixelX 56, target 104 and speed 20 give 76, then 96, then
                        // 116, which is clamped to 104 on the third call.
                        if (pixelX >= targetPixelX) { pixelX = targetPixelX; gridX = targetGridX; dirX = 0; }
                    }
                    break;
                case -1:
                    if (pixelX > targetPixelX) {
                        pixelX -= moveSpeed;
                        // Mirror of the rightward case for leftward moves, again clamping and
                        // updating gridX on arrival.
                        if (pixelX <= targetPixelX) { pixelX = targetPixelX; gridX = targetGridX; dirX = 0; }
                    }
                    break;
            }
        } else {
            switch (dirY) {
                case 1:
                    if (pixelY < targetPixelY) {
                        pixelY += moveSpeed;
                        // The same clamp for the row, and gridY likewise changes only on arrival.
                        if (pixelY >= targetPixelY) { pixelY = targetPixelY; gridY = targetGridY; dirY = 0; }
                    }
                    break;
                case -1:
                    if (pixelY > targetPixelY) {
                        pixelY -= moveSpeed;
                        if (pixelY <= targetPixelY) { pixelY = targetPixelY; gridY = targetGridY; dirY = 0; }
                    }
                    break;
            }
        }

        // Once both axes are done, the pixels are rebuilt from the grid and moving turns false. A
        // moveTo onto the current pixel anchor reaches this on the first call.
        if (dirX == 0 && dirY == 0) {
            updatePixelPos(gridX, gridY);
            moving = false;
        } else {
            // Stays true until both dirX and dirY are 0.
            moving = true;
        }
    }

    /**
     * Stores the facing, then re-applies the current state so animFrame switches to the matching
     * frame at once.
     */
    public final void setFacingDir(int dir) {
        facingIndex = dir;
        setAnimState(state);
    }

    /**
     * Each state has a base frame with facingIndex added; with facing 1, state 1 gives 3 and state
     * -1 gives 5. States 0 and 4 share base 0. An unlisted state is still stored, but animFrame
     * keeps its previous value.
     */
    public final void setAnimState(int s) {
        state = s;
        switch (state) {
            case -1: animFrame = 4 + facingIndex; break;
            case 0:  animFrame = 0 + facingIndex; break;
            case 1:  animFrame = 2 + facingIndex; break;
            case 2:  animFrame = 6 + facingIndex; break;
            case 3:  animFrame = 8 + facingIndex; break;
            case 4:  animFrame = 0 + facingIndex; break;
        }
    }

    /**
     * Changes the base, then re-applies the current direction so frameOffset follows the new base.
     */
    public final void setBaseFrame(int frame) { baseFrame = frame; setFacing(direction); }

    /**
     * frameOffset is the per-direction offset plus baseFrame; for example, baseFrame 20 and
     * direction 2 give 30. Direction 6 and values outside 0..7 have no case: the direction is
     * stored, but frameOffset keeps its old value.
     */
    public final void setFacing(int dir) {
        direction = dir;
        switch (direction) {
            case 0: frameOffset = 0  + baseFrame;  break;
            case 1: frameOffset = 2  + baseFrame;  break;
            case 2: frameOffset = 10 + baseFrame;  break;
            case 3: frameOffset = 12 + baseFrame;  break;
            case 4: frameOffset = 6  + baseFrame;  break;
            case 5: frameOffset = 8  + baseFrame;  break;
            case 7: frameOffset = 4  + baseFrame;  break;
        }
    }

    /**
     * Fills identity, stats, growth rates, skill and file paths for one id from 0 to 54, then
     * derives the current stats and heals to the new maximum. Those two calls replace the literal
     * hp and maxHp in each case, so level and growth decide the starting hp. Several ids carry
     * identical data, and each copy must be edited separately.
     */
    private void loadTemplate(int id) {
        // There is no default branch, so an unmatched id returns with the fields untouched.
        switch (id) {
            // Level 1 with hpGrowth 6 gives maxHp and hp of 156, not the literal 150. Range
            // becomes 8 + 3 = 11.
            case 0:
                typeId = id; name = "克里斯"; faction = 0; ranged = false; level = 1;
                hp = 150; maxHp = 150; baseHp = 150; baseRange = 8; baseAtk = 2; baseDef = 5; baseSpeed = 3;
                hpGrowth = 6; rangeGrowth = 3; atkGrowth = 0; defGrowth = 2; speedGrowth = 2;
                expValue = 0; focusFaction = 0; category = 9; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_0.sprite"; battleImageFile = "/hero_battle_0.png";
                headSpriteFile = "/head_0.sprite"; headImageFile = "/head_0.png";
                recomputeStats(); restoreHp(); break;

            // Level 99 with zero growth keeps every stat at its base, for example maxHp 999.
            case 1:
                typeId = id; name = "布鲁托"; faction = -1; ranged = true; level = 99;
                hp = 999; maxHp = 999; baseHp = 999; baseRange = 1; baseAtk = 13; baseDef = 8; baseSpeed = 15;
                hpGrowth = 0; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 40; focusFaction = 0; category = 7; skillIds[0] = 1; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_1.sprite"; imageFile = "/hero_1.png";
                battleSpriteFile = "/hero_battle_1.sprite"; battleImageFile = "/hero_battle_1.png";
                headSpriteFile = "/head_1.sprite"; headImageFile = "/head_1.png";
                recomputeStats(); restoreHp(); break;

            // At level 1 this gives maxHp 88, range 2, atk 10, def 7 and speed 5.
            case 2:
                typeId = id; name = "雪夫妮"; faction = 0; ranged = false; level = 1;
                hp = 85; maxHp = 85; baseHp = 85; baseRange = 2; baseAtk = 7; baseDef = 4; baseSpeed = 4;
                hpGrowth = 3; rangeGrowth = 0; atkGrowth = 3; defGrowth = 3; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 4; skillIds[0] = 2; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_2.sprite"; imageFile = "/hero_2.png";
                battleSpriteFile = "/hero_battle_2.sprite"; battleImageFile = "/hero_battle_2.png";
                headSpriteFile = "/head_2.sprite"; headImageFile = "/head_2.png";
                recomputeStats(); restoreHp(); break;

            case 3:
                typeId = id; name = "潘恩"; faction = 0; ranged = false; level = 1;
                hp = 171; maxHp = 171; baseHp = 171; baseRange = 6; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 8; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 5; skillIds[0] = 12; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_3.sprite"; imageFile = "/hero_3.png";
                battleSpriteFile = "/hero_battle_3.sprite"; battleImageFile = "/hero_battle_3.png";
                headSpriteFile = "/head_3.sprite"; headImageFile = "/head_3.png";
                recomputeStats(); restoreHp(); break;

            case 4:
                typeId = id; name = "贝拉克"; faction = 0; ranged = false; level = 1;
                hp = 132; maxHp = 132; baseHp = 132; baseRange = 5; baseAtk = 2; baseDef = 3; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 2; atkGrowth = 0; defGrowth = 2; speedGrowth = 0;
                expValue = 0; focusFaction = 0; category = 5; skillIds[0] = 5; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_4.sprite"; imageFile = "/hero_4.png";
                battleSpriteFile = "/hero_battle_4.sprite"; battleImageFile = "/hero_battle_4.png";
                headSpriteFile = "/head_4.sprite"; headImageFile = "/head_4.png";
                recomputeStats(); restoreHp(); break;

            case 5:
                typeId = id; name = "凯隆"; faction = 0; ranged = false; level = 1;
                hp = 100; maxHp = 100; baseHp = 100; baseRange = 4; baseAtk = 4; baseDef = 8; baseSpeed = 3;
                hpGrowth = 4; rangeGrowth = 1; atkGrowth = 1; defGrowth = 3; speedGrowth = 2;
                expValue = 0; focusFaction = 0; category = 5; skillIds[0] = 6; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_5.sprite"; imageFile = "/hero_5.png";
                battleSpriteFile = "/hero_battle_5.sprite"; battleImageFile = "/hero_battle_5.png";
                headSpriteFile = "/head_5.sprite"; headImageFile = "/head_5.png";
                recomputeStats(); restoreHp(); break;

            case 6:
                typeId = id; name = "波拉特"; faction = -1; ranged = true; level = 1;
                hp = 300; maxHp = 300; baseHp = 300; baseRange = 12; baseAtk = 11; baseDef = 13; baseSpeed = 15;
                hpGrowth = 6; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 32; focusFaction = 0; category = 9; skillIds[0] = 7; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_6.sprite"; imageFile = "/hero_6.png";
                battleSpriteFile = "/hero_battle_6.sprite"; battleImageFile = "/hero_battle_6.png";
                headSpriteFile = "/head_6.sprite"; headImageFile = "/head_6.png";
                recomputeStats(); restoreHp(); break;

            case 7:
                // Level 10 with no growth, so every stat stays at its base and hp is 250.
                typeId = id; name = "国王"; faction = 0; ranged = false; level = 10;
                hp = 250; maxHp = 250; baseHp = 250; baseRange = 15; baseAtk = 11; baseDef = 6; baseSpeed = 3;
                hpGrowth = 0; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 32; focusFaction = 0; category = 9; skillIds[0] = 7; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_7.sprite"; imageFile = "/hero_7.png";
                battleSpriteFile = "/hero_battle_7.sprite"; battleImageFile = "/hero_battle_7.png";
                headSpriteFile = "/head_7.sprite"; headImageFile = "/head_7.png";
                recomputeStats(); restoreHp(); break;

            // Ids 8 to 11 hold the same data and the same file paths.
            case 8:
                typeId = id; name = "皇家卫兵"; faction = 0; ranged = false; level = 1;
                hp = 240; maxHp = 240; baseHp = 240; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 9:
                typeId = id; name = "皇家卫兵"; faction = 0; ranged = false; level = 1;
                hp = 240; maxHp = 240; baseHp = 240; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 10:
                typeId = id; name = "皇家卫兵"; faction = 0; ranged = false; level = 1;
                hp = 240; maxHp = 240; baseHp = 240; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 11:
                typeId = id; name = "皇家卫兵"; faction = 0; ranged = false; level = 1;
                hp = 240; maxHp = 240; baseHp = 240; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;

            // Ids 12 to 15 are identical. Level 1 with hpGrowth 2 gives hp 122.
            case 12:
                typeId = id; name = "黑暗卫兵"; faction = -1; ranged = false; level = 1;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 25; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 13:
                typeId = id; name = "黑暗卫兵"; faction = -1; ranged = false; level = 1;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 25; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 14:
                typeId = id; name = "黑暗卫兵"; faction = -1; ranged = false; level = 1;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 25; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 15:
                typeId = id; name = "黑暗卫兵"; faction = -1; ranged = false; level = 1;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 25; focusFaction = 0; category = 8; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;

            case 16:
                // Level 10 gives maxHp 125 + 10 * 3 = 155 and range 5 + 20 = 25.
                typeId = id; name = "奥莉"; faction = 0; ranged = false; level = 10;
                hp = 125; maxHp = 125; baseHp = 125; baseRange = 5; baseAtk = 2; baseDef = 4; baseSpeed = 2;
                hpGrowth = 3; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 6; skillIds[0] = 23; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_9.sprite"; imageFile = "/hero_9.png";
                battleSpriteFile = "/hero_battle_8.sprite"; battleImageFile = "/hero_battle_8.png";
                headSpriteFile = "/head_10.sprite"; headImageFile = "/head_10.png";
                recomputeStats(); restoreHp(); break;

            case 17:
                typeId = id; name = "弗里克"; faction = 0; ranged = false; level = 10;
                hp = 113; maxHp = 113; baseHp = 113; baseRange = 3; baseAtk = 3; baseDef = 6; baseSpeed = 5;
                hpGrowth = 2; rangeGrowth = 1; atkGrowth = 0; defGrowth = 3; speedGrowth = 3;
                expValue = 25; focusFaction = 0; category = 6; skillIds[0] = 24; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_8.sprite"; imageFile = "/hero_8.png";
                battleSpriteFile = "/hero_battle_7.sprite"; battleImageFile = "/hero_battle_7.png";
                headSpriteFile = "/head_11.sprite"; headImageFile = "/head_11.png";
                recomputeStats(); restoreHp(); break;

            case 18:
                // Level 5 gives maxHp 138 + 15 = 153 and range 7 + 10 = 17.
                typeId = id; name = "卡斯特"; faction = 0; ranged = false; level = 5;
                hp = 138; maxHp = 138; baseHp = 138; baseRange = 7; baseAtk = 5; baseDef = 3; baseSpeed = 1;
                hpGrowth = 3; rangeGrowth = 2; atkGrowth = 0; defGrowth = 2; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 9; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_11.sprite"; battleImageFile = "/hero_battle_11.png";
                headSpriteFile = "/head_13.sprite"; headImageFile = "/head_13.png";
                recomputeStats(); restoreHp(); break;

            case 19:
                // The same stats, skill and body files as id 0, with a different name and
                // different head files.
                typeId = id; name = "村长"; faction = 0; ranged = false; level = 1;
                hp = 150; maxHp = 150; baseHp = 150; baseRange = 8; baseAtk = 2; baseDef = 5; baseSpeed = 3;
                hpGrowth = 6; rangeGrowth = 3; atkGrowth = 0; defGrowth = 2; speedGrowth = 2;
                expValue = 0; focusFaction = 0; category = 9; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_0.sprite"; battleImageFile = "/hero_battle_0.png";
                headSpriteFile = "/head_12.sprite"; headImageFile = "/head_12.png";
                recomputeStats(); restoreHp(); break;

            case 20:
                // Level 10 gives maxHp 200 + 20 = 220 and atk 1 + 10 = 11.
                typeId = id; name = "骑兵队长"; faction = -1; ranged = true; level = 10;
                hp = 200; maxHp = 200; baseHp = 200; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 1; defGrowth = 1; speedGrowth = 1;
                expValue = 31; focusFaction = 0; category = 9; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_14.sprite"; headImageFile = "/head_14.png";
                recomputeStats(); restoreHp(); break;

            case 21:
                typeId = id; name = "奥罗"; faction = 0; ranged = false; level = 5;
                hp = 180; maxHp = 180; baseHp = 180; baseRange = 4; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 3; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 4; skillIds[0] = 4; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_3.sprite"; imageFile = "/hero_3.png";
                battleSpriteFile = "/hero_battle_3.sprite"; battleImageFile = "/hero_battle_3.png";
                headSpriteFile = "/head_15.sprite"; headImageFile = "/head_15.png";
                recomputeStats(); restoreHp(); break;

            case 22:
                // The same stats as id 4 except for faction, ranged and expValue.
                typeId = id; name = "贝拉克"; faction = -1; ranged = true; level = 1;
                hp = 132; maxHp = 132; baseHp = 132; baseRange = 5; baseAtk = 2; baseDef = 3; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 2; atkGrowth = 0; defGrowth = 2; speedGrowth = 0;
                expValue = 28; focusFaction = 0; category = 5; skillIds[0] = 5; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_4.sprite"; imageFile = "/hero_4.png";
                battleSpriteFile = "/hero_battle_4.sprite"; battleImageFile = "/hero_battle_4.png";
                headSpriteFile = "/head_4.sprite"; headImageFile = "/head_4.png";
                recomputeStats(); restoreHp(); break;

            // Ids 23 and 24 are identical, and so are ids 25 and 26; all four start at level 5.
            // For this pair, maxHp is 100 + 10 = 110.
            case 23:
                typeId = id; name = "山贼"; faction = -1; ranged = false; level = 5;
                hp = 100; maxHp = 100; baseHp = 100; baseRange = 4; baseAtk = 4; baseDef = 8; baseSpeed = 3;
                hpGrowth = 2; rangeGrowth = 1; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 21; focusFaction = 0; category = 5; skillIds[0] = 6; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_11.sprite"; imageFile = "/hero_11.png";
                battleSpriteFile = "/hero_battle_12.sprite"; battleImageFile = "/hero_battle_12.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 24:
                typeId = id; name = "山贼"; faction = -1; ranged = false; level = 5;
                hp = 100; maxHp = 100; baseHp = 100; baseRange = 4; baseAtk = 4; baseDef = 8; baseSpeed = 3;
                hpGrowth = 2; rangeGrowth = 1; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 21; focusFaction = 0; category = 5; skillIds[0] = 6; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_11.sprite"; imageFile = "/hero_11.png";
                battleSpriteFile = "/hero_battle_12.sprite"; battleImageFile = "/hero_battle_12.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 25:
                typeId = id; name = "山贼"; faction = -1; ranged = false; level = 5;
                // For ids 25 and 26, maxHp is 115 + 15 = 130 and range is 5 + 10 = 15.
                hp = 115; maxHp = 115; baseHp = 115; baseRange = 5; baseAtk = 2; baseDef = 3; baseSpeed = 1;
                hpGrowth = 3; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 5; skillIds[0] = 5; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_12.sprite"; imageFile = "/hero_12.png";
                battleSpriteFile = "/hero_battle_13.sprite"; battleImageFile = "/hero_battle_13.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 26:
                typeId = id; name = "山贼"; faction = -1; ranged = false; level = 5;
                hp = 115; maxHp = 115; baseHp = 115; baseRange = 5; baseAtk = 2; baseDef = 3; baseSpeed = 1;
                hpGrowth = 3; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 5; skillIds[0] = 5; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_12.sprite"; imageFile = "/hero_12.png";
                battleSpriteFile = "/hero_battle_13.sprite"; battleImageFile = "/hero_battle_13.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;

            case 27:
                // Ids 27 and 28 are identical. Level 10 gives maxHp 120 + 30 = 150, range 3 + 30 =
                // 33 and def 1 + 20 = 21.
                typeId = id; name = "义军战士"; faction = 0; ranged = false; level = 10;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 3; rangeGrowth = 3; atkGrowth = 0; defGrowth = 2; speedGrowth = 0;
                expValue = 0; focusFaction = 0; category = 7; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 28:
                typeId = id; name = "义军战士"; faction = 0; ranged = false; level = 10;
                hp = 120; maxHp = 120; baseHp = 120; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 3; rangeGrowth = 3; atkGrowth = 0; defGrowth = 2; speedGrowth = 0;
                expValue = 0; focusFaction = 0; category = 7; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;

            case 29:
                // Ids 29 to 32 are identical. Base atk and speed of 0 with zero growth leave both
                // at 0; maxHp comes to 202.
                typeId = id; name = "皇家骑兵"; faction = -1; ranged = false; level = 1;
                hp = 200; maxHp = 200; baseHp = 200; baseRange = 2; baseAtk = 0; baseDef = 1; baseSpeed = 0;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 7; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 30:
                typeId = id; name = "皇家骑兵"; faction = -1; ranged = false; level = 1;
                hp = 200; maxHp = 200; baseHp = 200; baseRange = 2; baseAtk = 0; baseDef = 1; baseSpeed = 0;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 7; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 31:
                typeId = id; name = "皇家骑兵"; faction = -1; ranged = false; level = 1;
                hp = 200; maxHp = 200; baseHp = 200; baseRange = 2; baseAtk = 0; baseDef = 1; baseSpeed = 0;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 7; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 32:
                typeId = id; name = "皇家骑兵"; faction = -1; ranged = false; level = 1;
                hp = 200; maxHp = 200; baseHp = 200; baseRange = 2; baseAtk = 0; baseDef = 1; baseSpeed = 0;
                hpGrowth = 2; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 0;
                expValue = 22; focusFaction = 0; category = 7; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_9.sprite"; headImageFile = "/head_9.png";
                recomputeStats(); restoreHp(); break;
            case 33:
                // Level 1 gives maxHp 255, range 6 and atk 1.
                typeId = id; name = "骑兵上尉"; faction = -1; ranged = true; level = 1;
                hp = 250; maxHp = 250; baseHp = 250; baseRange = 3; baseAtk = 0; baseDef = 0; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 3; atkGrowth = 1; defGrowth = 0; speedGrowth = 1;
                expValue = 29; focusFaction = 0; category = 8; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_10.sprite"; imageFile = "/hero_10.png";
                battleSpriteFile = "/hero_battle_9.sprite"; battleImageFile = "/hero_battle_9.png";
                headSpriteFile = "/head_14.sprite"; headImageFile = "/head_14.png";
                recomputeStats(); restoreHp(); break;

            case 34:
                typeId = id; name = "阿斯特"; faction = 0; ranged = false; level = 1;
                hp = 95; maxHp = 95; baseHp = 95; baseRange = 1; baseAtk = 4; baseDef = 0; baseSpeed = 0;
                hpGrowth = 3; rangeGrowth = 0; atkGrowth = 2; defGrowth = 0; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 5; skillIds[0] = 11; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_13.sprite"; imageFile = "/hero_13.png";
                battleSpriteFile = "/hero_battle_14.sprite"; battleImageFile = "/hero_battle_14.png";
                headSpriteFile = "/head_16.sprite"; headImageFile = "/head_16.png";
                recomputeStats(); restoreHp(); break;

            case 35:
                // Only hp grows here, so level 1 gives 300 + 8 = 308 while the other stats stay at
                // base.
                typeId = id; name = "潘恩"; faction = -1; ranged = true; level = 1;
                hp = 300; maxHp = 300; baseHp = 300; baseRange = 21; baseAtk = 17; baseDef = 15; baseSpeed = 9;
                hpGrowth = 8; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 5; skillIds[0] = 12; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_3.sprite"; imageFile = "/hero_3.png";
                battleSpriteFile = "/hero_battle_3.sprite"; battleImageFile = "/hero_battle_3.png";
                headSpriteFile = "/head_3.sprite"; headImageFile = "/head_3.png";
                recomputeStats(); restoreHp(); break;

            case 36:
                // Zero growth apart from hp, so atk stays 15 and hp becomes 87.
                typeId = id; name = "艾罗斯"; faction = -1; ranged = true; level = 1;
                hp = 83; maxHp = 83; baseHp = 83; baseRange = 0; baseAtk = 15; baseDef = 0; baseSpeed = 0;
                hpGrowth = 4; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 5; skillIds[0] = 25; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_13.sprite"; imageFile = "/hero_13.png";
                battleSpriteFile = "/hero_battle_14.sprite"; battleImageFile = "/hero_battle_14.png";
                headSpriteFile = "/head_17.sprite"; headImageFile = "/head_17.png";
                recomputeStats(); restoreHp(); break;

            case 37:
                // The same as id 36 apart from faction, ranged and atkGrowth 3, which brings atk
                // to 18 at level 1.
                typeId = id; name = "艾罗斯"; faction = 0; ranged = false; level = 1;
                hp = 83; maxHp = 83; baseHp = 83; baseRange = 0; baseAtk = 15; baseDef = 0; baseSpeed = 0;
                hpGrowth = 4; rangeGrowth = 0; atkGrowth = 3; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 5; skillIds[0] = 25; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_13.sprite"; imageFile = "/hero_13.png";
                battleSpriteFile = "/hero_battle_14.sprite"; battleImageFile = "/hero_battle_14.png";
                headSpriteFile = "/head_17.sprite"; headImageFile = "/head_17.png";
                recomputeStats(); restoreHp(); break;

            case 38:
                // Ids 38 to 41 are identical. Only hp grows, reaching 285 at level 1.
                typeId = id; name = "神殿守卫"; faction = -1; ranged = false; level = 1;
                hp = 280; maxHp = 280; baseHp = 280; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 6; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 39:
                typeId = id; name = "神殿守卫"; faction = -1; ranged = false; level = 1;
                hp = 280; maxHp = 280; baseHp = 280; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 6; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 40:
                typeId = id; name = "神殿守卫"; faction = -1; ranged = false; level = 1;
                hp = 280; maxHp = 280; baseHp = 280; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 6; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;
            case 41:
                typeId = id; name = "神殿守卫"; faction = -1; ranged = false; level = 1;
                hp = 280; maxHp = 280; baseHp = 280; baseRange = 3; baseAtk = 1; baseDef = 1; baseSpeed = 1;
                hpGrowth = 5; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 45; focusFaction = 0; category = 6; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_10.sprite"; battleImageFile = "/hero_battle_10.png";
                headSpriteFile = "/head_8.sprite"; headImageFile = "/head_8.png";
                recomputeStats(); restoreHp(); break;

            case 42:
                // The only template that fills two skill slots, indexes 0 and 1.
                typeId = id; name = "肯尼斯"; faction = 0; ranged = false; level = 1;
                hp = 90; maxHp = 90; baseHp = 90; baseRange = 3; baseAtk = 7; baseDef = 1; baseSpeed = 1;
                hpGrowth = 4; rangeGrowth = 0; atkGrowth = 3; defGrowth = 2; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 5; skillIds[0] = 2; skillIds[1] = 11;
                strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_14.sprite"; imageFile = "/hero_14.png";
                battleSpriteFile = "/hero_battle_15.sprite"; battleImageFile = "/hero_battle_15.png";
                headSpriteFile = "/head_18.sprite"; headImageFile = "/head_18.png";
                recomputeStats(); restoreHp(); break;

            case 43:
                // Differs from id 16 in faction, ranged, hpGrowth, expValue and skill. Level 10
                // gives maxHp 125 + 60 = 185.
                typeId = id; name = "奥莉"; faction = -1; ranged = true; level = 10;
                hp = 125; maxHp = 125; baseHp = 125; baseRange = 5; baseAtk = 2; baseDef = 4; baseSpeed = 2;
                hpGrowth = 6; rangeGrowth = 2; atkGrowth = 0; defGrowth = 1; speedGrowth = 1;
                expValue = 25; focusFaction = 0; category = 6; skillIds[0] = 5; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_9.sprite"; imageFile = "/hero_9.png";
                battleSpriteFile = "/hero_battle_8.sprite"; battleImageFile = "/hero_battle_8.png";
                headSpriteFile = "/head_10.sprite"; headImageFile = "/head_10.png";
                recomputeStats(); restoreHp(); break;

            case 44:
                // Differs from id 17 in faction, ranged, hpGrowth, speedGrowth and skill. Level 10
                // gives maxHp 163 and speed 15.
                typeId = id; name = "弗里克"; faction = -1; ranged = true; level = 10;
                hp = 113; maxHp = 113; baseHp = 113; baseRange = 3; baseAtk = 3; baseDef = 6; baseSpeed = 5;
                hpGrowth = 5; rangeGrowth = 1; atkGrowth = 0; defGrowth = 3; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 6; skillIds[0] = 6; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_8.sprite"; imageFile = "/hero_8.png";
                battleSpriteFile = "/hero_battle_7.sprite"; battleImageFile = "/hero_battle_7.png";
                headSpriteFile = "/head_11.sprite"; headImageFile = "/head_11.png";
                recomputeStats(); restoreHp(); break;

            case 45:
                // Only hp grows, so range stays 36 and speed 21, while hp becomes 156.
                typeId = id; name = "克里斯"; faction = -1; ranged = true; level = 1;
                hp = 150; maxHp = 150; baseHp = 150; baseRange = 36; baseAtk = 2; baseDef = 5; baseSpeed = 21;
                hpGrowth = 6; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 31; focusFaction = 0; category = 7; skillIds[0] = 9; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_0.sprite"; battleImageFile = "/hero_battle_0.png";
                headSpriteFile = "/head_0.sprite"; headImageFile = "/head_0.png";
                recomputeStats(); restoreHp(); break;

            case 46:
                typeId = id; name = "雪夫妮"; faction = -1; ranged = true; level = 1;
                hp = 85; maxHp = 85; baseHp = 85; baseRange = 2; baseAtk = 51; baseDef = 27; baseSpeed = 19;
                hpGrowth = 3; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 29; focusFaction = 0; category = 4; skillIds[0] = 11; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_2.sprite"; imageFile = "/hero_2.png";
                battleSpriteFile = "/hero_battle_2.sprite"; battleImageFile = "/hero_battle_2.png";
                headSpriteFile = "/head_2.sprite"; headImageFile = "/head_2.png";
                recomputeStats(); restoreHp(); break;

            case 47:
                // Level 5 raises only hp, to 138 + 15 = 153.
                typeId = id; name = "卡斯特"; faction = -1; ranged = true; level = 5;
                hp = 138; maxHp = 138; baseHp = 138; baseRange = 37; baseAtk = 25; baseDef = 21; baseSpeed = 31;
                hpGrowth = 3; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 31; focusFaction = 0; category = 7; skillIds[0] = 0; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_0.sprite"; imageFile = "/hero_0.png";
                battleSpriteFile = "/hero_battle_11.sprite"; battleImageFile = "/hero_battle_11.png";
                headSpriteFile = "/head_13.sprite"; headImageFile = "/head_13.png";
                recomputeStats(); restoreHp(); break;

            case 48:
                typeId = id; name = "奥罗"; faction = -1; ranged = true; level = 5;
                // Level 5 raises only hp, to 180 + 35 = 215.
                hp = 180; maxHp = 180; baseHp = 180; baseRange = 58; baseAtk = 3; baseDef = 7; baseSpeed = 10;
                hpGrowth = 7; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 35; focusFaction = 0; category = 4; skillIds[0] = 4; strikeGap = 57; extraSkill = null;
                spriteFile = "/hero_3.sprite"; imageFile = "/hero_3.png";
                battleSpriteFile = "/hero_battle_3.sprite"; battleImageFile = "/hero_battle_3.png";
                headSpriteFile = "/head_15.sprite"; headImageFile = "/head_15.png";
                recomputeStats(); restoreHp(); break;

            case 49:
                typeId = id; name = "凯隆"; faction = -1; ranged = true; level = 1;
                hp = 100; maxHp = 100; baseHp = 100; baseRange = 31; baseAtk = 27; baseDef = 71; baseSpeed = 55;
                hpGrowth = 4; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 29; focusFaction = 0; category = 5; skillIds[0] = 6; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_5.sprite"; imageFile = "/hero_5.png";
                battleSpriteFile = "/hero_battle_5.sprite"; battleImageFile = "/hero_battle_5.png";
                headSpriteFile = "/head_5.sprite"; headImageFile = "/head_5.png";
                recomputeStats(); restoreHp(); break;

            case 50:
                typeId = id; name = "肯尼斯"; faction = -1; ranged = true; level = 1;
                hp = 90; maxHp = 90; baseHp = 90; baseRange = 3; baseAtk = 56; baseDef = 17; baseSpeed = 11;
                hpGrowth = 4; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 25; focusFaction = 0; category = 5; skillIds[0] = 11; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_14.sprite"; imageFile = "/hero_14.png";
                battleSpriteFile = "/hero_battle_15.sprite"; battleImageFile = "/hero_battle_15.png";
                headSpriteFile = "/head_18.sprite"; headImageFile = "/head_18.png";
                recomputeStats(); restoreHp(); break;

            case 51:
                typeId = id; name = "阿斯特"; faction = -1; ranged = true; level = 1;
                hp = 95; maxHp = 95; baseHp = 95; baseRange = 15; baseAtk = 47; baseDef = 13; baseSpeed = 11;
                hpGrowth = 3; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 27; focusFaction = 0; category = 5; skillIds[0] = 11; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_13.sprite"; imageFile = "/hero_13.png";
                battleSpriteFile = "/hero_battle_14.sprite"; battleImageFile = "/hero_battle_14.png";
                headSpriteFile = "/head_16.sprite"; headImageFile = "/head_16.png";
                recomputeStats(); restoreHp(); break;

            case 52:
                // Level 1 gives maxHp 255, range 16, atk 14, def 15 and speed 16.
                typeId = id; name = "波拉特"; faction = 0; ranged = false; level = 1;
                hp = 250; maxHp = 250; baseHp = 250; baseRange = 12; baseAtk = 11; baseDef = 13; baseSpeed = 15;
                hpGrowth = 5; rangeGrowth = 4; atkGrowth = 3; defGrowth = 2; speedGrowth = 1;
                expValue = 0; focusFaction = 0; category = 9; skillIds[0] = 7; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_6.sprite"; imageFile = "/hero_6.png";
                battleSpriteFile = "/hero_battle_6.sprite"; battleImageFile = "/hero_battle_6.png";
                headSpriteFile = "/head_6.sprite"; headImageFile = "/head_6.png";
                recomputeStats(); restoreHp(); break;

            case 53:
                typeId = id; name = "波拉特"; faction = -1; ranged = true; level = 1;
                // Zero growth keeps every stat at base, for example hp 800 and def 89.
                hp = 800; maxHp = 800; baseHp = 800; baseRange = 51; baseAtk = 49; baseDef = 89; baseSpeed = 10;
                hpGrowth = 0; rangeGrowth = 0; atkGrowth = 0; defGrowth = 0; speedGrowth = 0;
                expValue = 32; focusFaction = 0; category = 9; skillIds[0] = 13; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_6.sprite"; imageFile = "/hero_6.png";
                battleSpriteFile = "/hero_battle_6.sprite"; battleImageFile = "/hero_battle_6.png";
                headSpriteFile = "/head_6.sprite"; headImageFile = "/head_6.png";
                recomputeStats(); restoreHp(); break;

            case 54:
                // The same data as id 1 except for atkGrowth and the skill id. Level 99 with
                // atkGrowth 2 gives atk 13 + 198 = 211.
                typeId = id; name = "布鲁托"; faction = -1; ranged = true; level = 99;
                hp = 999; maxHp = 999; baseHp = 999; baseRange = 1; baseAtk = 13; baseDef = 8; baseSpeed = 15;
                hpGrowth = 0; rangeGrowth = 0; atkGrowth = 2; defGrowth = 0; speedGrowth = 0;
                expValue = 40; focusFaction = 0; category = 7; skillIds[0] = 14; strikeGap = 999; extraSkill = null;
                spriteFile = "/hero_1.sprite"; imageFile = "/hero_1.png";
                battleSpriteFile = "/hero_battle_1.sprite"; battleImageFile = "/hero_battle_1.png";
                headSpriteFile = "/head_1.sprite"; headImageFile = "/head_1.png";
                recomputeStats(); restoreHp(); break;
        }
    }

    /**
     * Copies saved progress into this hero without calling loadTemplate, recomputeStats,
     * setAnimState or updatePixelPos. The template fields, derived stats, animFrame and
     * pixelX/pixelY keep their previous values until those methods are called separately.
     */
    public final void restoreState(BattleState saved) {
        // Changing typeId here does not reload the name, base stats, growth or file paths for that
        // id.
        typeId = saved.typeId;
        // level is restored, but maxHp, atk, def, speed and range still hold the values computed
        // for the earlier level.
        level = saved.level;
        exp = saved.exp;
        shown = saved.shown;
        // Only the grid is restored; setGridPos would also move the pixel anchor.
        gridX = saved.gridX;
        gridY = saved.gridY;
        hp = saved.hp;
        state = saved.state;
        // The slot indices are restored without the units array, so they point at whatever
        // templates this instance already holds.
        meleeSlot = saved.meleeSlot;
        rangedSlot = saved.rangedSlot;
        // Copies by index up to saved.buffs.length. More than ten saved entries throws
        // ArrayIndexOutOfBoundsException, and fewer leave the remaining entries as they were.
        for (int i = 0; i < saved.buffs.length; i++)
            buffs[i] = saved.buffs[i];
    }
}
