/*
 * Screen where the user edits the two names shown by the wallpaper. onCreate loads an interstitial
 * ad and a banner from one request, fills both fields from stored preferences and selects the
 * whole first name. Next saves both names and then closes; back closes without saving. Both paths
 * show the interstitial only if it has finished loading.
 */
package com.telmebex.mynamelivewallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.telmebex.helper.MySharedPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NameActivity extends AppCompatActivity {

    EditText edFirstName;
    EditText edSecondName;

    private InterstitialAd iad;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setname);

        //Load ads
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));

        AdRequest adRequest=new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        AdView adView=findViewById(R.id.adView);
        adView.loadAd(adRequest);

        findViewById(R.id.ivbtn_back).setOnClickListener(onclickBack);
        findViewById(R.id.ivbtn_next).setOnClickListener(onclickNext);

        edFirstName = findViewById(R.id.ed_first_name);
        edSecondName = findViewById(R.id.ed_second_name);

        // Prefixing "" makes the text a String even when getValue returns null, which would then
        // show as the text "null".
        edFirstName.setText(""+MySharedPreference.getValue(getApplicationContext(),R.string.first_name));
        edSecondName.setText(""+MySharedPreference.getValue(getApplicationContext(),R.string.second_name));
        // Selecting the whole name lets typing replace it at once.
        edFirstName.setSelection(0,edFirstName.getText().length());
    }

    View.OnClickListener onclickBack=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    View.OnClickListener onclickNext=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Concatenating with "" turns the Editable into a String for the empty checks below.
            String firstname=edFirstName.getText()+"";
            String secondname=edSecondName.getText()+"";
            // An empty field is stored as "New User", so an empty name is never saved from this
            // screen.
            if(!firstname.equals("")) {
                MySharedPreference.setValue(getApplicationContext(),R.string.first_name,firstname );
            }
            else {
                MySharedPreference.setValue(getApplicationContext(),R.string.first_name,"New User" );
            }
            if(!secondname.equals("")){
                MySharedPreference.setValue(getApplicationContext(),R.string.second_name,secondname);
            }
            else {
                MySharedPreference.setValue(getApplicationContext(),R.string.second_name,"New User");
            }
            // The activity finishes before the ad is shown; an ad that has not loaded yet is
            // skipped with no retry.
            finish();

            //show ad when name entry finish
            if (iad.isLoaded()) {
                iad.show();
            }

        }
    };

    /**
     * Shared by the back button and the system back key; it saves nothing.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (iad.isLoaded()) {
            iad.show();
        }
    }
}
