/*
 * Shows a user tree as one flat ListView. Nodes holds every visible row in display order, each
 * child placed right after its parent, and a row's level sets its indent. A click goes through
 * Select: it toggles Selected, tells the listener, and fetches that user's sub-users on a
 * background thread. The reply is inserted on the UI thread only if the same row is still
 * selected.
 */
package com.dorveto.jg_gps.UI.Company;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Bll.PagelistResult;
import com.dorveto.jg_gps.Entity.User;
import com.dorveto.jg_gps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级用户树:点击选中一个用户并展开它的下级用户,再次点击取消选中
 */
public class UserTreeAdapter extends BaseAdapter {
    public interface OnTreeSelectListener {
        void OnCelect(String LoginName);

        void unCelect();
    }

    /**
     * parent links lead up to null or to the hidden root made from Parent; level is the depth, and
     * it is -1 only for that root.
     */
    class TreeNode {
        User user;
        TreeNode parent;
        int level;
    }

    List<TreeNode> Nodes = new ArrayList<>();
    LayoutInflater layoutInflater;
    Activity activity;
    OnTreeSelectListener listener;
    TreeNode Selected;

    /**
     * @param Parent 这一级用户的上级,顶级为null
     */
    public UserTreeAdapter(HttpRes<PagelistResult<User>> Data, LayoutInflater layoutInflater, Activity activity, ListView listView, User Parent, OnTreeSelectListener listener) {
        this.layoutInflater = layoutInflater;
        this.activity = activity;
        this.listener = listener;
        if (Data != null && Data.getData() != null) {
            TreeNode root = null;
            // The Parent root is never added to Nodes; its level of -1 gives the top rows level 0,
            // the same as with no Parent.
            if (Parent != null) {
                root = new TreeNode();
                root.user = Parent;
                root.level = -1;
            }
            AddChildren(root, Data.getData().getRows(), 0);
        }
    }

    void AddChildren(TreeNode parent, List<User> users, int index) {
        for (User u : users) {
            TreeNode n = new TreeNode();
            n.user = u;
            n.parent = parent;
            n.level = parent == null ? 0 : parent.level + 1;
            // index++ keeps the given order: inserting A and B at index 4 puts A at 4 and B at 5.
            Nodes.add(index++, n);
        }
    }

    boolean IsUnder(TreeNode n, TreeNode ancestor) {
        // The walk starts at n.parent, so a node is never counted as under itself.
        for (TreeNode p = n.parent; p != null; p = p.parent) {
            if (p == ancestor)
                return true;
        }
        return false;
    }

    void Collapse(TreeNode node) {
        // Walking backwards keeps removals from shifting rows not yet checked; descendants at
        // every depth are removed, and the node itself stays.
        for (int i = Nodes.size() - 1; i >= 0; i--) {
            if (IsUnder(Nodes.get(i), node))
                Nodes.remove(i);
        }
    }

    void Select(final TreeNode node) {
        // A second click on the selected row deselects it and removes its sub-users.
        if (Selected == node) {
            Selected = null;
            Collapse(node);
            notifyDataSetChanged();
            listener.unCelect();
            return;
        }
        Selected = node;
        // Rows already under the node are removed before the fetch, so selecting it again does not
        // list its sub-users twice.
        Collapse(node);
        notifyDataSetChanged();
        listener.OnCelect(node.user.get_id());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpRes<PagelistResult<User>> Sub = Net_bll.SearchUserList(0, 100, false, node.user.get_id(), "", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If another row was clicked, or this one deselected, while the request
                        // ran, the reply is dropped.
                        if (Selected == node && Sub != null && Sub.getData() != null) {
                            // Children go right after the node: for a node at index 3, they start
                            // at index 4.
                            AddChildren(node, Sub.getData().getRows(), Nodes.indexOf(node) + 1);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getCount() {
        return Nodes.size();
    }

    @Override
    public Object getItem(int i) {
        return Nodes.get(i).user;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, which changes as rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.common_listviewitem_img_and_text, null);
        }
        final TreeNode node = Nodes.get(i);
        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        img1.setVisibility(View.GONE);
        text1.setText(node.user.getUsername() + "(" + node.user.get_id() + ")");
        // The indent is 40 pixels per level, so a level-2 row starts at 80.
        view.setPadding(node.level * 40, 0, 0, 0);
        view.setBackgroundColor(node == Selected ? Color.parseColor("#00A9FE") : Color.TRANSPARENT);
        // Recycled views get a new listener on each bind, so a click reaches the row the view now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Select(node);
            }
        });
        return view;
    }
}
