/*
 * Sets the chat layout, titles it with the chat_user_name extra and makes the back control finish
 * the screen. If the extra is missing, the title is empty.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.os.Bundle;
import android.widget.TextView;


/** A chat with one contact (extras chat_user_id, chat_user_name, chat_user_image, chat_block_setting). */
public class ContactChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_chat);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("chat_user_name"));
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
    }
}
