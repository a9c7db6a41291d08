/*
 * Base RecyclerView holder that inflates its item layout from a resource id and passes both items
 * given to setData on to the subclass's bindData.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder{

    public LCIMCommonViewHolder(Context context, ViewGroup root, int layoutResId){
        // Inflating against root without attaching gives the item layout params from the parent
        // and leaves the attach to RecyclerView.
        super(LayoutInflater.from(context).inflate(layoutResId, root, false));
    }

    public Context getContext(){
        return itemView.getContext();
    }

    public void setData(T item, T item1){
        bindData(item, item1);
    }

    public abstract void bindData(T o, T o1);

    /**
     * Factory that builds a holder from the parent, the view type and an extra int passed through
     * as m.
     */
    public interface ViewHolderCreator<VH extends LCIMCommonViewHolder> {

        VH createByViewGroupAndType(
                ViewGroup parent, int viewType, int m);
    }
}
