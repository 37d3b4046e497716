package extra.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import best.status.video.com.xxx.AppLinks;
import best.status.video.com.xxx.BaseActivity;
import best.status.video.com.xxx.R;
import best.status.video.com.xxx.SplashScreen_Sub;

/**
 * The exit screen. Lists the promoted apps and asks whether to leave. It is started with
 * CLEAR_TASK, so going back means starting the home screen again.
 */
public class Exit_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);

        ListView exitList = findViewById(R.id.exitList);
        Button btnYes = findViewById(R.id.btnYes);
        Button btnNo = findViewById(R.id.btnNo);

        SimpleAdapter adapter = new SimpleAdapter(this, SplashScreen_Sub.appList,
                android.R.layout.simple_list_item_1,
                new String[]{SplashScreen_Sub.KEY_APP_NAME},
                new int[]{android.R.id.text1});
        exitList.setAdapter(adapter);

        exitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the home screen's grid: the store app first, else the web page.
                AppLinks.openStorePage(Exit_Activity.this,
                        SplashScreen_Sub.appList.get(position).get(SplashScreen_Sub.KEY_APP_LINK));
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * Starts the home screen again and closes this one.
     */
    private void goHome() {
        startActivity(new Intent(this, SplashScreen_Sub.class));
        finish();
    }
}
