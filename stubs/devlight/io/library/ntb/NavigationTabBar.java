/*
 * Stand-in, not part of the app: the navigation tab bar library, which no registry here serves.
 * A plain bar of tabs (icon, colour, title, a badge dot) tied to a ViewPager both ways.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {

    /** One tab: icon, colour, title and whether its badge shows. */
    public static class Model {
        public final Drawable icon;
        public final int color;
        private final String title;
        public boolean badgeShowing;
        private NavigationTabBar bar;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public String getTitle() {
            return title;
        }

        public void hideBadge() {
            badgeShowing = false;
            if (bar != null) bar.invalidate();
        }

        public void showBadge() {
            badgeShowing = true;
            if (bar != null) bar.invalidate();
        }

        /** Builder of a tab. */
        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final List<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.OnPageChangeListener pageChangeListener;
    public int modelIndex;
    public boolean isViewPagerMode;
    public ViewPager viewPager;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<? extends Model> models) {
        this.models.clear();
        this.models.addAll(models);
        for (Model model : models) {
            model.bar = this;
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Ties the bar to the pager: a tapped tab turns the page, a turned page selects the tab. */
    public void setViewPager(ViewPager viewPager) {
        // This stub accepts a pager that has no adapter, unlike the library, which throws an
        // IllegalStateException when the pager provides no adapter.
        this.viewPager = viewPager;
        isViewPagerMode = true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                modelIndex = position;
                invalidate();
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !models.isEmpty()) {
            int index = Math.min(models.size() - 1, (int) (event.getX() * models.size() / getWidth()));
            if (isViewPagerMode) {
                viewPager.setCurrentItem(index, true);
            } else {
                modelIndex = index;
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (models.isEmpty()) return;
        float tabWidth = (float) getWidth() / models.size();
        int height = getHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 5f);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == modelIndex;
            float left = i * tabWidth;
            // The selected tab is filled with its colour; the others are white with a coloured
            // icon and title.
            paint.setColor(selected ? model.color : Color.WHITE);
            canvas.drawRect(left, 0, left + tabWidth, height, paint);
            int iconSize = height / 2;
            int iconLeft = (int) (left + (tabWidth - iconSize) / 2);
            if (model.icon != null) {
                Drawable icon = model.icon.mutate();
                icon.setTint(selected ? Color.WHITE : model.color);
                icon.setBounds(iconLeft, height / 10, iconLeft + iconSize, height / 10 + iconSize);
                icon.draw(canvas);
            }
            paint.setColor(selected ? Color.WHITE : model.color);
            if (model.title != null) {
                canvas.drawText(model.title, left + tabWidth / 2, height * 0.9f, paint);
            }
            if (model.badgeShowing) {
                paint.setColor(Color.RED);
                canvas.drawCircle(iconLeft + iconSize, height / 10f + height / 20f, height / 14f, paint);
            }
        }
    }
}
