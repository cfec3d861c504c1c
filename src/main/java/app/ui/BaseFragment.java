package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the app's pages. A page made from {@link Builder.Base} arguments shows their image,
 * title and message in the views page_image, page_title and page_message of its layout.
 */
public class BaseFragment extends Fragment {
    public static final String imageResIdKey = "imageResId";
    public static final String titleResIdKey = "titleResId";
    public static final String messageResIdKey = "messageResId";
    public static final String isLastPageKey = "isLastPage";

    protected View rootView;
    /** The last page of a pager, or a page on its own: it offers the button that closes it. */
    public boolean isLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pager's page is told by its arguments that it is the last one, so it knows it again
        // when recreated.
        if (getArguments() != null && getArguments().getBoolean(isLastPageKey)) {
            isLastPage = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ImageView image = (ImageView) view.findViewById(R.id.page_image);
        if (image != null && arguments.getInt(imageResIdKey) != 0) {
            image.setImageResource(arguments.getInt(imageResIdKey));
        }
        TextView title = (TextView) view.findViewById(R.id.page_title);
        if (title != null && arguments.getInt(titleResIdKey) != 0) {
            title.setText(arguments.getInt(titleResIdKey));
        }
        TextView message = (TextView) view.findViewById(R.id.page_message);
        if (message != null && arguments.getInt(messageResIdKey) != 0) {
            message.setText(arguments.getInt(messageResIdKey));
        }
    }

    /** Makes the arguments of a page. */
    public interface Builder {
        Bundle build();

        /** The image, title and message of a page; subclasses add their own arguments. */
        class Base implements Builder {
            public int imageResId;
            public int titleResId;
            public int messageResId;

            public Bundle createArguments() {
                Bundle arguments = new Bundle();
                arguments.putInt(imageResIdKey, imageResId);
                arguments.putInt(titleResIdKey, titleResId);
                arguments.putInt(messageResIdKey, messageResId);
                return arguments;
            }

            @Override
            public final Bundle build() {
                return createArguments();
            }
        }
    }
}
