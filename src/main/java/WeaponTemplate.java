/**
 * Holds the fixed stats of one weapon kind, filled in from a built-in table when the object is
 * built. The constructor passes its id to loadTemplate, whose switch has one case for each id from
 * 0 to 28; each case sets every field and stores the requested number as id. An id outside that
 * range matches no case, so the ints stay 0, equippable stays false and all strings stay null.
 * Nothing else in the class writes the fields, so each instance holds one table row, and callers
 * read it directly through the public fields.
 */
public final class WeaponTemplate {

   /**
    * Takes only the values 1, 2 and 3 in the table; every tier 2 row has hands 3, and every tier 3
    * row has hands 2.
    */
   public int tier;

   /**
    * Equals the constructor argument for every known row, and is 0 for an unknown id, the same as
    * row 0, so id alone cannot tell an unknown id from row 0.
    */
   public int id;

   /**
    * Names are not unique: rows 1 and 14 share a name, as do rows 7 and 13.
    */
   public String name;

   /**
    * Is 2 in most rows and 3 in every tier 2 row and in rows 6, 19 and 24; no other value occurs.
    */
   public int hands;

   /**
    * Nonzero only in rows 1 and 14, where it is 1.
    */
   public int elemental;

   /**
    * In every row minDamage is at most maxDamage; row 12 sets both to 26, so its band has no
    * spread.
    */
   public int minDamage;

   /**
    * The widest band is row 26, from 21 to 63; row 17 has the lowest band, from 3 to 7.
    */
   public int maxDamage;

   /**
    * Spans from 0 in row 21 up to 250 in row 14, with rows 26 and 27 both at 180.
    */
   public int range;

   /**
    * Ranges from 23 in row 15 to 300 in row 14.
    */
   public int durability;

   /**
    * Ranges from 0 up to 250 in row 14; rows 12, 15, 20, 22, 25 and 26 all use 0.
    */
   public int speed;

   /**
    * True in every tier 1 row and false in every tier 2 and tier 3 row.
    */
   public boolean equippable;

   /**
    * Is -1 in most rows; rows 1, 7, 13, 14 and 28 carry a positive value instead, and rows 7 and
    * 13 share the same value.
    */
   public int color;

   /**
    * Nonzero only in rows 2, 8 and 16, which are 35, 42 and 46, and these are exactly the tier 3
    * rows.
    */
   public int healAmount;

   /**
    * Rows 26 and 27 share a description, as do the same-name pairs 1 and 14, and 7 and 13.
    */
   public String description;

   /**
    * Set only in rows 1, 2, 8, 14 and 16, always together with an effectImage of the same base
    * name; in every other row both are null.
    */
   public String effectSprite;

   public String effectImage;

   /**
    * Set in every row that has effectSprite, and also in rows 7 and 13; each non-null sprite path
    * comes with a png path of the same base name.
    */
   public String bigEffectSprite;

   public String bigEffectImage;

   /**
    * All the work happens in loadTemplate, so an unknown id yields an object with zeroed fields
    * rather than an exception.
    */
   public WeaponTemplate(int templateId) {
      this.loadTemplate(templateId);
   }

   /**
    * Each case assigns all eighteen fields, so adding a row means setting every one of them; any
    * field a case skips keeps its Java default.
    */
   private void loadTemplate(int templateId) {
      switch(templateId) {
      // Each case label matches the id it stores, so templateId 0 gives id 0, and so on through
      // 28.
      case 0:
         this.id = 0;
         this.name = "钢剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 18;
         this.maxDamage = 25;
         this.range = 5;
         this.durability = 69;
         this.speed = 5;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "钢铁制作的剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      // Rows 1 and 14 are the only rows with elemental 1, and they share name, description, damage
      // band and both effect path pairs.
      case 1:
         this.id = 1;
         this.name = "冥狱杖";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 1;
         this.minDamage = 19;
         this.maxDamage = 33;
         this.range = 9;
         this.durability = 79;
         this.speed = 5;
         this.healAmount = 0;
         this.equippable = false;
         this.color = 9339353;
         this.description = "地狱黑炎中诞生的法杖";
         this.effectSprite = "/effect_0.sprite";
         this.effectImage = "/effect_0.png";
         this.bigEffectSprite = "/b_effect_0.sprite";
         this.bigEffectImage = "/b_effect_0.png";
         return;
      // First of the three healing rows; each of them uses the effect_1 and b_effect_1 path pairs.
      case 2:
         this.id = 2;
         this.name = "治愈杖";
         this.tier = 3;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 15;
         this.maxDamage = 25;
         this.range = 3;
         this.durability = 100;
         this.speed = 4;
         this.healAmount = 35;
         this.equippable = false;
         this.color = -1;
         this.description = "可以恢复少量生命值";
         this.effectSprite = "/effect_1.sprite";
         this.effectImage = "/effect_1.png";
         this.bigEffectSprite = "/b_effect_1.sprite";
         this.bigEffectImage = "/b_effect_1.png";
         return;
      case 3:
         this.id = 3;
         this.name = "细剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 12;
         this.maxDamage = 17;
         this.range = 3;
         this.durability = 85;
         this.speed = 15;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "非常细小锋利的剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 4:
         this.id = 4;
         this.name = "钢铁巨剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 15;
         this.maxDamage = 28;
         this.range = 7;
         this.durability = 42;
         this.speed = 3;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "非常巨大的剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 5:
         this.id = 5;
         this.name = "铁枪";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 21;
         this.maxDamage = 27;
         this.range = 8;
         this.durability = 59;
         this.speed = 10;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "生锈的铁枪";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 6:
         this.id = 6;
         this.name = "铁弓";
         this.tier = 1;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 9;
         this.maxDamage = 25;
         this.range = 3;
         this.durability = 81;
         this.speed = 9;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "生锈的铁弓";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      // Only rows 7 and 13 have a big effect without a small one.
      case 7:
         this.id = 7;
         this.name = "雷炎";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 23;
         this.maxDamage = 31;
         this.range = 9;
         this.durability = 66;
         this.speed = 2;
         this.healAmount = 0;
         this.equippable = true;
         this.color = 16139231;
         this.description = "雷鸣战神之枪";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = "/b_effect_2.sprite";
         this.bigEffectImage = "/b_effect_2.png";
         return;
      case 8:
         this.id = 8;
         this.name = "圣光之杖";
         this.tier = 3;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 25;
         this.maxDamage = 42;
         this.range = 11;
         this.durability = 100;
         this.speed = 31;
         this.healAmount = 42;
         this.equippable = false;
         this.color = -1;
         this.description = "可以恢复适量生命值";
         this.effectSprite = "/effect_1.sprite";
         this.effectImage = "/effect_1.png";
         this.bigEffectSprite = "/b_effect_1.sprite";
         this.bigEffectImage = "/b_effect_1.png";
         return;
      case 9:
         this.id = 9;
         this.name = "银剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 21;
         this.maxDamage = 27;
         this.range = 6;
         this.durability = 71;
         this.speed = 6;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "纯银制作的剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 10:
         this.id = 10;
         this.name = "狮心剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 31;
         this.maxDamage = 35;
         this.range = 6;
         this.durability = 91;
         this.speed = 6;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "预言中的神兵";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 11:
         this.id = 11;
         this.name = "学者杖";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 11;
         this.maxDamage = 21;
         this.range = 3;
         this.durability = 81;
         this.speed = 7;
         this.healAmount = 0;
         this.equippable = false;
         this.color = -1;
         this.description = "初学者魔杖";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 12:
         this.id = 12;
         this.name = "圣光巨剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 26;
         this.maxDamage = 26;
         this.range = 27;
         this.durability = 50;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "圣殿神兵";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      // Same name, description, damage, color and big effect as row 7, but range 98 and speed 91
      // instead of 9 and 2.
      case 13:
         this.id = 13;
         this.name = "雷炎";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 23;
         this.maxDamage = 31;
         this.range = 98;
         this.durability = 66;
         this.speed = 91;
         this.healAmount = 0;
         this.equippable = true;
         this.color = 16139231;
         this.description = "雷鸣战神之枪";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = "/b_effect_2.sprite";
         this.bigEffectImage = "/b_effect_2.png";
         return;
      // Differs from row 1 only in range 250, durability 300, speed 250 and color, and these are
      // the largest range, durability and speed in the table.
      case 14:
         this.id = 14;
         this.name = "冥狱杖";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 1;
         this.minDamage = 19;
         this.maxDamage = 33;
         this.range = 250;
         this.durability = 300;
         this.speed = 250;
         this.healAmount = 0;
         this.equippable = false;
         this.color = 16711680;
         this.description = "地狱黑炎中诞生的法杖";
         this.effectSprite = "/effect_0.sprite";
         this.effectImage = "/effect_0.png";
         this.bigEffectSprite = "/b_effect_0.sprite";
         this.bigEffectImage = "/b_effect_0.png";
         return;
      case 15:
         this.id = 15;
         this.name = "银质大剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 21;
         this.maxDamage = 33;
         this.range = 12;
         this.durability = 23;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "纯银制作的大剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 16:
         this.id = 16;
         this.name = "神泪";
         this.tier = 3;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 30;
         this.maxDamage = 51;
         this.range = 13;
         this.durability = 100;
         this.speed = 22;
         this.healAmount = 46;
         this.equippable = false;
         this.color = -1;
         this.description = "可以恢复大量生命值";
         this.effectSprite = "/effect_1.sprite";
         this.effectImage = "/effect_1.png";
         this.bigEffectSprite = "/b_effect_1.sprite";
         this.bigEffectImage = "/b_effect_1.png";
         return;
      case 17:
         this.id = 17;
         this.name = "悲悯之杖";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 3;
         this.maxDamage = 7;
         this.range = 1;
         this.durability = 120;
         // Speed 177 is the highest in the table after row 14.
         this.speed = 177;
         this.healAmount = 0;
         this.equippable = false;
         this.color = -1;
         this.description = "苍天的悲悯者";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 18:
         this.id = 18;
         this.name = "金剑";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 27;
         this.maxDamage = 36;
         this.range = 9;
         this.durability = 69;
         this.speed = 4;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "纯金制作很重的剑";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 19:
         this.id = 19;
         this.name = "必杀弓";
         this.tier = 1;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 19;
         this.maxDamage = 32;
         this.range = 1;
         this.durability = 97;
         this.speed = 13;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "一箭必杀！";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 20:
         this.id = 20;
         this.name = "风刃";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 29;
         this.maxDamage = 34;
         this.range = 9;
         this.durability = 62;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "传说中的霸王枪";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 21:
         this.id = 21;
         this.name = "邪王";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 9;
         this.maxDamage = 31;
         // The only row with range 0.
         this.range = 0;
         this.durability = 71;
         this.speed = 89;
         this.healAmount = 0;
         this.equippable = false;
         this.color = -1;
         this.description = "杖控人心";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 22:
         this.id = 22;
         this.name = "百鬼鸣";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 29;
         this.maxDamage = 30;
         this.range = 76;
         this.durability = 81;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = false;
         this.color = -1;
         this.description = "百鬼齐鸣";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 23:
         this.id = 23;
         this.name = "紫灵";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 21;
         this.maxDamage = 37;
         this.range = 37;
         this.durability = 91;
         this.speed = 25;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "紫灵神枪";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 24:
         this.id = 24;
         this.name = "凤舞";
         this.tier = 1;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 25;
         this.maxDamage = 33;
         this.range = 15;
         this.durability = 97;
         this.speed = 51;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "凤舞九天";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 25:
         this.id = 25;
         this.name = "天罚";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 17;
         this.maxDamage = 41;
         this.range = 27;
         this.durability = 28;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = false;
         this.color = -1;
         this.description = "天罚";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      case 26:
         this.id = 26;
         this.name = "制裁者";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 21;
         this.maxDamage = 63;
         this.range = 180;
         this.durability = 79;
         this.speed = 0;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "远古巨兽的号角";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      // Shares the description and range 180 of row 26, but its damage band is higher and
      // narrower, 51 to 53, with speed 51.
      case 27:
         this.id = 27;
         this.name = "审判者";
         this.tier = 1;
         this.hands = 2;
         this.elemental = 0;
         this.minDamage = 51;
         this.maxDamage = 53;
         this.range = 180;
         this.durability = 33;
         this.speed = 51;
         this.healAmount = 0;
         this.equippable = true;
         this.color = -1;
         this.description = "远古巨兽的号角";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
         return;
      // Last row; it has no return and runs on into the empty default, which assigns nothing, so
      // it ends just as the returning cases do.
      case 28:
         this.id = 28;
         this.name = "王者之杖";
         this.tier = 2;
         this.hands = 3;
         this.elemental = 0;
         this.minDamage = 29;
         this.maxDamage = 35;
         this.range = 27;
         this.durability = 99;
         this.speed = 18;
         this.healAmount = 0;
         this.equippable = false;
         this.color = 16776960;
         this.description = "皇家权杖";
         this.effectSprite = null;
         this.effectImage = null;
         this.bigEffectSprite = null;
         this.bigEffectImage = null;
      // Ids below 0 or above 28 land here and leave every field at its default of 0, false or
      // null.
      default:
      }
   }
}
