/* Stand-in for MagicIndicator's IPagerIndicator. The app supplies none (its adapter returns null);
 * a View implementing it is laid over the titles. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
