/*
 * First-launch intro with two pages driven by flag: 1 while the first image shows, 2 after the
 * first tap swaps the image and button text, and 3 once the second tap opens AdActivity. The
 * preference is written only on that second tap, so leaving earlier shows the intro again on the
 * next launch, and flag 3 makes any further taps do nothing.
 */
package com.zalvovio.dslrcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.appusage.Preferances;

/**
 * Two-page intro shown until the "TRUE" preference is stored. After that it forwards straight to
 * the splash screen, AdActivity.
 */
public class AppIntro extends AppCompatActivity {
    ImageView mainImage;
    Button btnNext;
    Preferances appPreferances;
    int flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferances=new Preferances(this);
        // Only the exact string TRUE counts as already seen; any other stored value shows the
        // intro.
        if (appPreferances.getIsFirstTimeLoading().equals("TRUE"))
        {
            startActivity(new Intent(AppIntro.this,AdActivity.class));
            this.finish();
        }
        else {
            setContentView(R.layout.activity_appintro);
            mainImage= findViewById(R.id.mainImage);
            btnNext=findViewById(R.id.btnNext);
            flag=1;

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag==1)
                    {
                        flag=2;
                        mainImage.setImageResource(R.drawable.introtwo);
                        btnNext.setText("Start");
                    }
                    else
                        if (flag==2)
                        {
                            flag=3;
                            startActivity(new Intent(AppIntro.this,AdActivity.class));
                            appPreferances.setIsFirstTimeLoading("TRUE");
                            finish();
                        }
                }
            });

        }
    }

}
