/*
 * Posts one delayed task per tab model to the tab bar's view, so badges appear one after another.
 */
package app.ui;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Shows the badge of every tab model, staggered by 100 ms per tab.
 */
public final class TabRevealer implements Runnable {
    public final NavigationTabBar tabBar;

    public TabRevealer(NavigationTabBar tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * Captures a single model so each posted task shows the badge of its own tab.
     */
    public static final class ModelRevealRunnable implements Runnable {
        public final NavigationTabBar.Model model;

        public ModelRevealRunnable(NavigationTabBar.Model model) {
            this.model = model;
        }

        @Override
        public void run() {
            model.showBadge();
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < tabBar.getModels().size(); i++) {
            final NavigationTabBar.Model model = tabBar.getModels().get(i);
            // The delay grows with the index: the first tab at 0 ms, the third at 200 ms.
            tabBar.postDelayed(new ModelRevealRunnable(model), i * 100);
        }
    }
}
