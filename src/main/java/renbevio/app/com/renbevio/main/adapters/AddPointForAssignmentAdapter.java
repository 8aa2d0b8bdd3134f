/*
 * Binds points of sale to rows with a checkbox so the user can pick them for an assignment. The
 * selection lives in two places kept in step: the host activity's selected-address list, and each
 * point's selected flag, which onBindViewHolder reads back. Because the view type is the position,
 * every row gets its own holder, whose listeners capture that position. Once MAX_POINTS points are
 * chosen, unselected rows and the activity's "add all" checkbox are disabled. The first later
 * uncheck refreshes the rows and may enable "add all" again.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.AddPointActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;

import java.util.LinkedList;
import java.util.List;

public class AddPointForAssignmentAdapter extends RecyclerView.Adapter<AddPointForAssignmentAdapter.MyViewHolder> {


    private final LayoutInflater inflater;
    private List<PointsOfSale> sale_points;

    private final AddPointActivity pointActivity;
    /**
     * Set once the selection reaches MAX_POINTS; the next uncheck uses it to redraw rows and
     * restore the "add all" checkbox, then clears it.
     */
    private boolean isRefresh = false;
    /**
     * True only while onBindViewHolder sets the checkbox, so the listener this triggers skips
     * notifyDataSetChanged during binding.
     */
    private boolean onBind;
    /**
     * Selection cap, compared with both the selected list and the item count.
     */
    public static int MAX_POINTS = 10000;


    public AddPointForAssignmentAdapter(final AddPointActivity pointAct, LinkedList<PointsOfSale> sale_points) {
        this.inflater = LayoutInflater.from(pointAct);
        this.pointActivity = pointAct;
        this.sale_points = sale_points;


        // Posted to the main looper, so clearCheckbox runs after the constructor returns rather
        // than inside it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    pointAct.clearCheckbox();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    // viewType equals the item position, see getItemViewType
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Name and address are filled in only here, not in onBindViewHolder, which works because a
        // holder is never reused for another position.
        View view = inflater.inflate(R.layout.point_item_add_assigment, parent, false);
        final MyViewHolder vh = new MyViewHolder(view);

        PointsOfSale point = sale_points.get(viewType);
        // Привязываем данные
        vh.nameClient.setText(sale_points.get(viewType).getName());


        // An empty street address falls back to the four address parts joined by ", ", e.g. "A, B,
        // C, D"; empty parts still leave their separators.
        vh.address.setText(point.getStreetAddress().equals("")?point.getAddress_1() + ", " +
                point.getAddress_2() + ", " +
                point.getAddress_3() + ", " +
                point.getAddress_4() : point.getStreetAddress());


        vh.layout_clicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires the change listener below, so a row click and a
                // direct tap behave the same.
                vh.checkBox.setChecked(!vh.checkBox.isChecked());
            }
        });

        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        // The contains check keeps a point from being added twice.
                        if (!pointActivity.getSelectedAdr().contains(sale_points.get(viewType))) {
                            pointActivity.getSelectedAdr().add(sale_points.get(viewType));
                            // меняем и в основном списке для проверки кол-ва выбранных
                            sale_points.get(viewType).setSelected(true);
                        }
                    } else {
                        sale_points.get(viewType).setSelected(false);

                        vh.checkBox.setChecked(false);

                        pointActivity.getSelectedAdr().remove(sale_points.get(viewType));
                        // After the cap was hit, the first uncheck redraws every row so
                        // onBindViewHolder re-enables their checkboxes.
                        if (isRefresh) {
                            if (!onBind) {
                                notifyDataSetChanged();
                            }
                            // если выбрано и в списке меньше MAX_POINTS
                            if (pointActivity.getSelectedAdr().size() < MAX_POINTS && sale_points.size() < MAX_POINTS) {
                                // нужно вернуть чекбокс активность
                                pointActivity.getCheckBoxAddAll().setEnabled(true);
                            }
                            isRefresh = false;
                        }
                    }

                    // Выбрано MAX_POINTS или больше: обновляем список и блокируем "выбрать все"
                    if (pointActivity.getSelectedAdr().size() >= MAX_POINTS) {
                        if (!onBind) {
                            notifyDataSetChanged();
                            if (pointActivity.getSelectedAdr().size() >= MAX_POINTS && sale_points.size() > MAX_POINTS ||
                                    pointActivity.getSelectedAdr().size() >= MAX_POINTS) {
                                // нужно убрать чекбокс активность
                                pointActivity.getCheckBoxAddAll().setEnabled(false);
                            }
                        }
                        // при снятии выбора чекбоксы нужно будет включить обратно
                        isRefresh = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBind = true;
        // Setting the checked state fires the listener, hence the onBind flag around it.
        holder.checkBox.setChecked(sale_points.get(position).isSelected());
        onBind = false;

        // Unselected rows are disabled only when the selection equals MAX_POINTS exactly; e.g.
        // with 10000 chosen, every unchecked row is disabled.
        if (!sale_points.get(position).isSelected() && pointActivity.getSelectedAdr().size() == MAX_POINTS) {
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return sale_points.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the rows shown.
     */
    public List<PointsOfSale> getAddresses() {
        return sale_points;
    }

    public AddPointActivity getPointActivity() {
        return pointActivity;
    }


    /**
     * Returning the position as the type makes RecyclerView keep a separate holder per position,
     * which onCreateViewHolder relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView nameClient, address;
        final CheckBox checkBox;
        final LinearLayout layout_clicker;

        MyViewHolder(final View view) {
            super(view);
            nameClient = (TextView) view.findViewById(R.id.tt_client);
            address = (TextView) view.findViewById(R.id.tt_adress);
            checkBox = (CheckBox) view.findViewById(R.id.checkBoxAddAs);
            layout_clicker = (LinearLayout) view.findViewById(R.id.tt_layout_clicker);
        }
    }

}
