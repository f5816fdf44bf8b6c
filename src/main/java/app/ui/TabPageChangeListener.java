/*
 * Clears the badge on the tab matching a newly selected ViewPager page. Scroll progress and scroll
 * state changes are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import devlight.io.library.ntb.NavigationTabBar;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NavigationTabBar tabBar;

    public TabPageChangeListener(NavigationTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Assumes page positions map one to one onto the tab bar's model list. A position past its
        // end makes List.get throw.
        tabBar.getModels().get(position).hideBadge();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
