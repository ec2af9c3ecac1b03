package tat.example.ildar.seer.groups;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The group's hashtag list screen.
 */
public class Group_HashTags_List_Activity extends AppCompatActivity {
    // TODO(Group_HashTags_List_Activity): the screen's members come with the missing classes.
    public boolean soundLoaded;
}
