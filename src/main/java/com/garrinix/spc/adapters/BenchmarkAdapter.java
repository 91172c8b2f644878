/*
 * Binds a list of Attachment items to AdapterView rows. Each row shows the item's path as its main
 * text and its name as an optional colored tag. setSelectedPosition marks one row, which getView
 * draws with a thick green border and green text; other rows get a thin border and black text. The
 * static tagBackground maps a tag name to a drawable or color resource and can be called without
 * an adapter instance.
 */
package com.garrinix.spc.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Attachment;
import com.garrinix.spcvems.R;

import java.util.List;

public class BenchmarkAdapter extends BaseAdapter {
	private SPCActivity activity;
	private LayoutInflater inflater;
	private List<Attachment> benchmarks;
	/**
	 * Minus one matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private boolean hideTags;

	public BenchmarkAdapter(SPCActivity activity, List<Attachment> benchmarkList, boolean hideTags) {
		this.hideTags=hideTags;
		this.activity = activity;
		this.benchmarks = benchmarkList;
	}

	/**
	 * Only swaps the list reference; notifyDataSetChanged is not called here, so rows show the new
	 * data on their next getView pass.
	 */
	public void setBenchmarks(List<Attachment> benchmarkList) {
		benchmarks = benchmarkList;


	}

	@Override
	public int getCount() {
		return benchmarks != null ? benchmarks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return benchmarks != null ? benchmarks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View vi = convertView;

		// The inflater is fetched on the first getView call and reused for every later row.
		if (inflater == null) {
			inflater = activity.getLayoutInflater();
		}

		if (vi == null) {
			vi = inflater.inflate(R.layout.benchmark_template, parent, false);
		}


		Attachment benchmark = benchmarks.get(position);


		vi.setTag(benchmark.getName());
		TextView txtBench = ((TextView) vi
				.findViewById(R.id.txtBenchmark));
		txtBench.setText(benchmark.getPath());


		TextView txtBenchTag = ((TextView) vi
				.findViewById(R.id.txtBenchmarkTag));

		// The tag starts hidden so a recycled row that showed a tag does not keep it. The check
		// below shows it again only for a non-blank name when tags are not suppressed.
		txtBenchTag.setVisibility(View.GONE);


		// Both branches set the background and text color, so a recycled row never keeps a stale
		// highlight.
		if(selectedPosition == position)
		{
			int green = this.activity.getResources().getColor(R.color.green_benchmark);
			GradientDrawable gradient = new GradientDrawable();
			gradient.setColor(Color.WHITE);
			gradient.setStroke(5, green);


			vi.setBackgroundDrawable(gradient);
			((TextView)vi.findViewById(R.id.txtBenchmark)).setTextColor(green);



		}else{
			GradientDrawable gradient = new GradientDrawable();
			gradient.setColor(Color.WHITE);
			gradient.setStroke(2, Color.parseColor("#E0E0E0"));


			vi.setBackgroundDrawable(gradient);


			((TextView)vi.findViewById(R.id.txtBenchmark)).setTextColor(Color.BLACK);



		}

		if(benchmark.getName() != null && !benchmark.getName().trim().equals("") && !hideTags) {
			txtBenchTag.setVisibility(View.VISIBLE);
			txtBenchTag.setText(benchmark.getName());
			txtBenchTag.setBackgroundResource(tagBackground(benchmark.getName(),true));
		}

		return vi;

	}

	/**
	 * Returns a drawable resource when select is true, otherwise a color resource. Null,
	 * "Learning" and any unmatched name share the green pair, while "Core" pairs a light green
	 * drawable with a blue color. Example: tagBackground("Talent", false) returns the orange
	 * color.
	 */
	public static int tagBackground(String name,boolean select) {
		if (name == null) {
			return select ? R.drawable.button_green_rounded_benchmark : R.color.green_benchmark ;
		} else if (name.equals("Core")) {
			return select ? R.drawable.button_lightgreen_rounded_benchmark : R.color.blue_benchmark ;
		} else if (name.equals("Learning")) {
			return select ? R.drawable.button_green_rounded_benchmark : R.color.green_benchmark ;
		} else if (name.equals("Talent")) {
			return select ?  R.drawable.button_orange_rounded_benchmark : R.color.orange_benchmark;
		}
		return select ?  R.drawable.button_green_rounded_benchmark : R.color.green_benchmark;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
