package best.status.video.com.xxx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the categories from the category_ids and category_names arrays. A tap opens
 * SubCategory_net with the tapped MainCategory in the "maincategory" extra.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_categories);

        // The two arrays are parallel: an id names the category's folder on the video server.
        final String[] ids = getResources().getStringArray(R.array.category_ids);
        final String[] names = getResources().getStringArray(R.array.category_names);
        ListView categoryList = findViewById(R.id.categoryList);
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SubCategory_net.class);
                intent.putExtra("maincategory", new MainCategory(ids[position], names[position]));
                startActivity(intent);
            }
        });
    }
}
