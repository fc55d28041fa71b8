/*
 * Shows ButtonItem entries as rows inflated from navlist_item. Each row holds a label, an icon
 * looked up by drawable name and a divider, tinted with the adapter's color and divider color.
 * Taps and long presses are passed to an OnNavItemListener with the row's layout position.
 * Handlers are attached only while binding, so a listener set after rows are bound reaches those
 * rows only when they are bound again.
 */
package app.ui.navlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appshell.webapp.R;
import com.myapp.wrap.config.ButtonItem;

import java.util.List;

public class NavListAdapter extends RecyclerView.Adapter{

    /**
     * Used both to inflate rows and to look up drawables by name.
     */
    public Context context;
    public List<ButtonItem> items;
    public OnNavItemListener listener;
    // 导航栏字体和图片颜色
    public int color;
    // 导航栏分割条颜色
    public int dividerColor;

    public NavListAdapter(Context context, List<ButtonItem> items, int color, int dividerColor) {
        this.context = context;
        this.color = color;
        this.dividerColor = dividerColor;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must not be null; the count comes straight from the list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ButtonItem item = items.get(position);
        // This cast works because onCreateViewHolder only ever creates NavViewHolder.
        NavViewHolder navHolder = (NavViewHolder) holder;
        navHolder.label.setText(item.label);
        // item.icon names a drawable resource in this package; getIdentifier returns 0 when no
        // drawable has that name, and the row then shows no icon.
        int id = context.getResources().getIdentifier(item.icon,"drawable",context.getPackageName());
        navHolder.icon.setImageDrawable(id != 0 ? context.getResources().getDrawable(id) : null);

        // 设置颜色
        navHolder.icon.setColorFilter(color);
        navHolder.label.setTextColor(color);
        navHolder.divider.setBackgroundColor(dividerColor);
        // The last row hides its divider; a recycled holder shows it again at other positions.
        navHolder.divider.setVisibility(position == items.size()-1 ? View.INVISIBLE : View.VISIBLE);

        // With no listener at bind time, no handlers are set on this row.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not taken from the bind-time
                    // argument, so it stays correct after rows move.
                    int pos = holder.getLayoutPosition();
                    // 监听事件
                    listener.onItemClick(holder.itemView,pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // 监听事件
                    listener.onItemLongClick(holder.itemView,pos);
                    // Returning false leaves the long press unconsumed, so the view may also treat
                    // the press as a click.
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.navlist_item,parent,false);
        return new NavViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not have to search the
     * layout again.
     */
    public class NavViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView icon;
        public View divider;

        public NavViewHolder(@NonNull View itemView) {
            super(itemView);

            // These IDs must exist in navlist_item, or the fields are null and binding throws.
            label = itemView.findViewById(R.id.bottom_navlist_text);
            icon = itemView.findViewById(R.id.bottom_navlist_icon);
            divider = itemView.findViewById(R.id.navlist_divider);
        }
    }

    // 设置监听
    public void setListener(OnNavItemListener listener) {
        this.listener = listener;
    }

}
