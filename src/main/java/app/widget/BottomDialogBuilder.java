/*
 * Shows a dialog pinned to the bottom of the window that lists the visible items of a menu, as a
 * list or as a four-column grid, and reports the tapped item to a listener. The builder forwards
 * each setting to one BottomDialog, which inflates its layout and reads its sizes and colors in
 * its constructor. setMenu turns the menu into MenuItemData entries and hands them to setItems,
 * which builds an ItemAdapter and a RecyclerView inside the container. The adapter picks an
 * icon-over-text or icon-beside-text row from mode and orientation, and its holders read the
 * dialog's size and color fields. setMode and setOrientation must come before setMenu, because the
 * layout manager is built only once, from the values current at that moment.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.appshell.webapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fluent wrapper: each setter forwards to the dialog made in the constructor and returns this for
 * chaining, and show() ends the chain.
 */
public class BottomDialogBuilder {
    /**
     * Created once per builder; its views already exist when the constructor returns, so any
     * setter may be called straight away.
     */
    public BottomDialog dialog;

    public BottomDialogBuilder(Context context) {
        dialog = new BottomDialog(context);
    }

    //布局方式
    public BottomDialogBuilder setMode(int mode) {
        // 0 gives a list and 1 a four-column grid; any other value is laid out like 0 but bound
        // like a list.
        dialog.setMode(mode);
        return this;
    }

    //布局方向
    public BottomDialogBuilder setOrientation(int orientation) {
        // Passed straight to the RecyclerView layout manager, so it should be
        // RecyclerView.HORIZONTAL (0) or VERTICAL (1); if never set it stays 0, which is
        // horizontal.
        dialog.setOrientation(orientation);
        return this;
    }

    //标题
    public BottomDialogBuilder setTitle(String title) {
        // Besides setting the text, this makes the title view visible.
        dialog.setTitleText(title);
        return this;
    }

    //文字颜色
    public BottomDialogBuilder setTextColor(int color) {
        // Only stored; rows read it when their holders are created and their icons are resized.
        dialog.setTextColor(color);
        return this;
    }

    //背景颜色
    public BottomDialogBuilder setBackgroundColor(int color) {
        dialog.setBackgroundColor(color);
        return this;
    }

    //内容菜单
    public BottomDialogBuilder setMenu(MenuBuilder menu, ItemSelectionListener listener) {
        // Reads the mode and orientation already set, so call setMode and setOrientation first.
        dialog.setMenu(menu, listener);
        return this;
    }

    //关闭监听
    public BottomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Dialog fires this on the cancel button, on a touch outside, on back, and after an item
        // is tapped, since each of these calls cancel().
        dialog.setOnCancelListener(listener);
        return this;
    }

    //显示
    public void show() {
        dialog.show();
    }

    public final class BottomDialog extends Dialog {
        public LinearLayout container;
        public ItemAdapter adapter;

        /**
         * Pixel sizes and the text color, filled by initViews and read by the adapter's holders at
         * creation and bind time.
         */
        public int textColor;
        public int iconSize;
        public int topIconSize;
        public int leftIconSize;
        public int smallMargin;
        public int normalMargin;
        public int padding;

        // Tint Drawable
        public boolean skipTint = false;
        public LinearLayout background;
        public TextView titleView;

        /**
         * Both default to 0: a list with horizontal orientation.
         */
        public int mode;
        public int orientation;

        public BottomDialog(Context context) {
            super(context, R.style.BottomDialog);
            initViews();
        }

        // Event Section
        public void setMode(int mode) {
            this.mode = mode;
            // The adapter exists only after setItems, so before that the value is simply stored
            // for setItems to use.
            if (adapter != null) {
                adapter.setMode(mode);
            }
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
            if (adapter != null) {
                adapter.setOrientation(orientation);
            }
        }

        public void setTextColor(int color) {
            this.textColor = color;
        }

        /**
         * final so that the constructor, which calls it, always runs this version; padding and
         * normalMargin come from the same dimension.
         */
        public final void initViews() {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            smallMargin = getContext().getResources().getDimensionPixelSize(R.dimen.app_tiny_margin);
            normalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            topIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_top_icon);
            leftIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_left_icon);
            textColor = ContextCompat.getColor(getContext(), R.color.gray_font_dark);
            iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_bottom_icon_size);

            // Must run before the findViewById calls below, which look up views in this layout.
            setContentView(R.layout.bottom_dialog);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // Anchors the window at the bottom and stretches it to full width, with height
            // following the content.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            background = findViewById(IdResources.background);
            titleView = findViewById(IdResources.title);
            container = findViewById(IdResources.container);

            // cancel() rather than dismiss(), so the cancel listener also runs.
            findViewById(IdResources.cancel).setOnClickListener(v -> cancel());
        }

        /**
         * Each call appends one more RecyclerView to the container, built from the current mode
         * and orientation.
         */
        public void setItems(List<MenuItemData> items, ItemSelectionListener listener) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new ItemAdapter(items, mode, orientation);
            adapter.setListener(listener);

            // mode 0: list, mode 1: grid
            RecyclerView.LayoutManager manager = null;
            // For example, mode 1 with 10 items in vertical orientation gives rows of 4, 4 and 2;
            // mode 5 falls back to a plain list.
            if (mode == 0) {
                manager = new LinearLayoutManager(getContext(), orientation, false);
            } else if (mode == 1) {
                manager = new GridLayoutManager(getContext(), 4, orientation, false);
            } else {
                manager = new LinearLayoutManager(getContext(), orientation, false);
            }

            // Created in code with full width and wrap-content height, so the dialog grows with
            // its rows.
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(params);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
        }

        public void setTitleText(String title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setBackgroundColor(int color) {
            background.setBackgroundColor(color);
        }

        /**
         * MenuBuilder is marked as restricted to its library, and the annotation silences that
         * lint check.
         */
        @SuppressLint("RestrictedApi")
        public void setMenu(MenuBuilder menu, ItemSelectionListener listener) {
            List<MenuItemData> menuItems = new ArrayList<>();
            // Hidden items are skipped, but i is still counted over the whole menu: with item 2 of
            // 5 hidden, the entries carry positions 0, 1, 3 and 4.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.isVisible())
                    menuItems.add(new MenuItemData(menuItem.getItemId(), menuItem.getTitle().toString(),
                            menuItem.getIcon(), i));
            }
            setItems(menuItems, listener);
        }

        /**
         * Inner class, so its holders and click handlers use the dialog's sizes, textColor,
         * skipTint and cancel() directly.
         */
        public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            public ItemSelectionListener listener;
            public List<MenuItemData> items = Collections.emptyList();
            public int mode;
            public int orientation;

            public ItemAdapter(List<MenuItemData> items, int mode, int orientation) {
                // Routed through setItems so that a null list becomes an empty one and
                // getItemCount returns 0.
                setItems(items);
                this.mode = mode;
                this.orientation = orientation;
            }

            public void setListener(ItemSelectionListener listener) {
                this.listener = listener;
            }

            /**
             * Rebinds the existing rows using the new value; the layout manager built in the
             * dialog's setItems is not replaced.
             */
            public void setMode(int mode) {
                this.mode = mode;
                notifyDataSetChanged();
            }

            public void setOrientation(int orientation) {
                this.orientation = orientation;
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Uses the same mode and orientation test as onCreateViewHolder, so each cast
                // matches the holder type created for that row.
                MenuItemData item = items.get(position);
                if (mode == 1) {
                    IconItemHolder iconItemHolder = (IconItemHolder) holder;
                    iconItemHolder.textView.setText(item.getLabel());
                    iconItemHolder.textView.setCompoundDrawables(null, iconItemHolder.resizeIcon(item.getIcon()), null, null);
                    iconItemHolder.textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before cancel(), so it sees the item while the
                            // dialog is still showing, and then the cancel listener fires.
                            if (listener != null)
                                listener.onItemSelected(item);
                            cancel();
                        }
                    });
                } else {
                    if (orientation == RecyclerView.HORIZONTAL) {
                        IconItemHolder iconItemHolder = (IconItemHolder) holder;
                        iconItemHolder.textView.setText(item.getLabel());
                        iconItemHolder.textView.setCompoundDrawables(null, iconItemHolder.resizeIcon(item.getIcon()), null, null);
                        iconItemHolder.textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null)
                                    listener.onItemSelected(item);
                                cancel();
                            }
                        });
                    } else {
                        // A vertical list is the only case that uses the text row with its icon on
                        // the left.
                        TextItemHolder textItemHolder = (TextItemHolder) holder;
                        textItemHolder.textView.setText(item.getLabel());
                        textItemHolder.textView.setCompoundDrawables(textItemHolder.resizeIcon(item.getIcon()), null, null, null);
                        textItemHolder.textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null)
                                    listener.onItemSelected(item);
                                cancel();
                            }
                        });
                    }
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Icon rows serve the grid and the horizontal list, and text rows serve the
                // vertical list; there is no view-type override, so this choice applies to every
                // row.
                if (mode == 1) {
                    return new IconItemHolder(new LinearLayout(parent.getContext()));
                } else {
                    if (orientation == RecyclerView.HORIZONTAL) {
                        return new IconItemHolder(new LinearLayout(parent.getContext()));
                    } else {
                        return new TextItemHolder(new LinearLayout(parent.getContext()));
                    }
                }
            }

            public final void setItems(List<MenuItemData> items) {
                // A non-null list is kept as given, not copied.
                this.items = items == null ? new ArrayList<>() : items;
            }

            /**
             * Row whose icon sits above a single centered line of text that ends in an ellipsis.
             */
            public class IconItemHolder extends RecyclerView.ViewHolder {
                public TextView textView;

                public IconItemHolder(View itemView) {
                    super(itemView);

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each cell takes a quarter of the screen width, so that 4 fill one row; a
                    // 1080 px wide screen gives 270 px cells.
                    int itemWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                    params.width = itemWidth;
                    textView = new TextView(itemView.getContext());
                    textView.setLayoutParams(params);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(textColor);
                    // The dimension is already in pixels, so the size is set in px to avoid
                    // scaling it twice.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                    textView.setCompoundDrawablePadding(smallMargin);
                    textView.setPadding(0, padding, 0, padding);
                    TypedValue typedValue = new TypedValue();
                    // Resolves the theme's selectable background, giving the tap feedback.
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    textView.setBackgroundResource(typedValue.resourceId);
                    ((LinearLayout) itemView).addView(textView);
                }

                /**
                 * Returns null for null; only bitmaps and vector drawables are sized here, and
                 * other types come back unchanged with whatever bounds they already have.
                 */
                public final Drawable resizeIcon(Drawable icon) {
                    if (icon != null) {
                        // Bitmaps are scaled to a topIconSize square and are not tinted.
                        if (icon instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                            icon = new BitmapDrawable(getContext().getResources(),
                                    Bitmap.createScaledBitmap(bitmap, topIconSize, topIconSize, true));
                            // Taking a new mutated copy keeps later changes to this icon from
                            // reaching other drawables that share its state.
                            Drawable.ConstantState constantState = icon.getConstantState();
                            if (constantState != null)
                                icon = constantState.newDrawable().mutate();
                            icon = DrawableCompat.wrap(icon);
                            // setCompoundDrawables draws with the drawable's own bounds
                            icon.setBounds(0, 0, topIconSize, topIconSize);
                        } else if (icon instanceof VectorDrawableCompat) {
                            // Vector icons are sized to iconSize, not topIconSize, and tinted with
                            // textColor unless skipTint is set.
                            VectorDrawableCompat tintDrawable = (VectorDrawableCompat) icon;
                            tintDrawable.setBounds(0, 0, iconSize, iconSize);
                            if (!skipTint)
                                tintDrawable.setTint(textColor);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // VectorDrawable exists only from API 21, hence the version check
                            // before the type test.
                            if (icon instanceof VectorDrawable) {
                                VectorDrawable vectorDrawable = (VectorDrawable) icon;
                                vectorDrawable.setBounds(0, 0, iconSize, iconSize);
                                if (!skipTint)
                                    vectorDrawable.setTint(textColor);
                            }
                        }
                    }
                    return icon;
                }
            }

            /**
             * Row whose icon sits to the left of single-line black text in the larger font.
             */
            public class TextItemHolder extends RecyclerView.ViewHolder {
                public TextView textView;

                public TextItemHolder(View itemView) {
                    super(itemView);

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The row itself is full width, so the whole row width is tappable through the
                    // text view.
                    itemView.setLayoutParams(params);
                    textView = new TextView(itemView.getContext());
                    textView.setLayoutParams(params);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Always black, regardless of the dialog's textColor.
                    textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_larger));
                    textView.setCompoundDrawablePadding(normalMargin);
                    textView.setPadding(padding, padding, padding, padding);
                    TypedValue typedValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    textView.setBackgroundResource(typedValue.resourceId);
                    ((LinearLayout) itemView).addView(textView);
                }

                public final Drawable resizeIcon(Drawable icon) {
                    // Any non-null icon ends up with leftIconSize bounds; only bitmaps are also
                    // rescaled and copied.
                    if (icon != null) {
                        if (icon instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                            // Text items scale bitmaps to leftIconSize; vector and other drawables
                            // are drawn at that size too, untinted.
                            icon = new BitmapDrawable(getContext().getResources(),
                                    Bitmap.createScaledBitmap(bitmap, leftIconSize, leftIconSize, true));
                            Drawable.ConstantState constantState = icon.getConstantState();
                            if (constantState != null)
                                icon = constantState.newDrawable().mutate();
                            icon = DrawableCompat.wrap(icon);
                        }
                        // setCompoundDrawables draws with the drawable's own bounds
                        icon.setBounds(0, 0, leftIconSize, leftIconSize);
                    }
                    // null comes back as null, so setCompoundDrawables leaves that row without an
                    // icon.
                    return icon;
                }
            }
        }
    }

}
