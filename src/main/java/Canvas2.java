/**
 * BattleDialog makes one of these in every constructor and uses nothing of it.
 */
public final class Canvas2 {
}
