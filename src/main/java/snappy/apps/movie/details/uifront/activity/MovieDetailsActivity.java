package snappy.apps.movie.details.uifront.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MovieDetailsActivity extends AppCompatActivity {
}
