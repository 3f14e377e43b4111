/*
 * Lists calling codes in a ListView whose adapter reads from a filtered copy of the full list, and
 * the search box rebuilds that copy on each edit. A tap takes the code from the filtered copy,
 * stores it, announces it and closes the screen. The tick marks the row whose code equals the
 * current code.
 */
package com.pelnemex.account.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.account.databinding.ActivityAccountCountryAreaBinding;
import com.pelnemex.account.databinding.LayoutAccountAreaItemBinding;
import com.pelnemex.mindmap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.nav.ActivityNavigator;
import app.ui.nav.CountryCodeHelper;
import account.sdk.events.CountryCodeObservable;

/**
 * Picks a country calling code. The code shown on the calling screen (extra "default_key") is
 * ticked; the one picked is kept in CountryCodeHelper and sent to the screens on
 * CountryCodeObservable.
 */
public class AccountCountryAreaActivity extends AppCompatActivity {

    private ActivityAccountCountryAreaBinding binding;
    /**
     * Every code parsed at start; it is filled once, never changed afterward, and is the source
     * each search filters.
     */
    private final List<CountryCodeHelper.CountryCode> all = new ArrayList<>();
    /**
     * What the adapter shows; positions from the list's clicks index into this list, not into all.
     */
    private final List<CountryCodeHelper.CountryCode> shown = new ArrayList<>();
    private String current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountCountryAreaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CharSequence defaultCode = getIntent().getCharSequenceExtra("default_key");
        // Without the extra, the code stored in CountryCodeHelper is ticked instead.
        current = defaultCode == null ? CountryCodeHelper.getCountryCode() : defaultCode.toString();
        binding.includeAccountTitle.tvTitle.setText(R.string.account_country_area_title);
        binding.includeAccountTitle.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(AccountCountryAreaActivity.this);
            }
        });
        all.addAll(CountryCodeHelper.parseCountryCodes(this));
        shown.addAll(all);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row's views when the ListView offers one, else inflates a new
                // row.
                LayoutAccountAreaItemBinding row = convertView == null
                        ? LayoutAccountAreaItemBinding.inflate(getLayoutInflater(), parent, false)
                        : LayoutAccountAreaItemBinding.bind(convertView);
                CountryCodeHelper.CountryCode country = shown.get(position);
                row.tvContent.setText(country.name + " " + country.code);
                // INVISIBLE rather than GONE keeps the tick's space, so the rows stay aligned.
                row.ivIcon.setVisibility(country.code.equals(current) ? View.VISIBLE : View.INVISIBLE);
                return row.getRoot();
            }
        };
        binding.lvCountryCode.setAdapter(adapter);
        binding.lvCountryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from shown, so after a search a tap maps to the filtered row, not the full
                // list.
                String code = shown.get(position).code;
                CountryCodeHelper.setCountryCode(code);
                // The code is stored before it is announced, so observers reading
                // CountryCodeHelper get the new one.
                CountryCodeObservable.getInstance().notifyEvent(code);
                ActivityNavigator.finishActivity(AccountCountryAreaActivity.this);
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lowercased with Locale.ROOT to match the lowercased row text; an
                // empty or blank query keeps every country.
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                shown.clear();
                for (CountryCodeHelper.CountryCode country : all) {
                    // Matches on the same "name code" text the row shows, so a query can match
                    // either the name or the code.
                    if ((country.name + " " + country.code).toLowerCase(Locale.ROOT).contains(query)) {
                        shown.add(country);
                    }
                }
                // The adapter reads shown on each call, so this notify alone redraws the list.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
