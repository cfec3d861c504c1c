/*
 * Stand-in for gueei android-binding's Binder (the library is not served by any registry):
 * inflates a layout, keeping each view's binding: attributes (namespace
 * http://www.gueei.com/android-binding/), and binds them to a view model's public fields by name:
 * text, checked (both ways), enabled, visibility (a Boolean shows or hides) follow observables or
 * plain values; onClick invokes a Command with the clicked view; itemSource fills a list view with
 * one itemTemplate row per item, each row bound to its item.
 */
package gueei.binding;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Inflates layouts through a factory that records each view's binding: attributes, then binds them
 * by walking the view tree, reading the model's fields by name and subscribing to observables so
 * that later changes reach the views. A view gets bindings only if it was inflated through
 * inflateView.
 */
public final class Binder {
    public static final String NAMESPACE = "http://www.gueei.com/android-binding/";
    /**
     * Only these six attributes are read, plus itemTemplate beside itemSource. android-binding
     * handles many more, such as onItemClicked and textColor, which this stub ignores.
     */
    private static final String[] ATTRIBUTES = {"text", "checked", "enabled", "visibility", "onClick", "itemSource"};
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.view."};
    /** The binding: attributes of each inflated view. */
    private static final Map<View, Map<String, String>> BINDINGS = new WeakHashMap<>();

    private Binder() {
    }

    public static View setAndBindContentView(Activity activity, int layoutId, Object model) {
        View view = bindView(activity, inflateView(activity, layoutId, null, false), model);
        activity.setContentView(view);
        return view;
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        LayoutInflater original = LayoutInflater.from(context);
        LayoutInflater inflater = original.cloneInContext(context);
        inflater.setFactory2(new BindingFactory(inflater, original.getFactory2()));
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    /** Binds the view and its descendants to the model. */
    public static View bindView(Context context, View view, Object model) {
        Map<String, String> bindings = BINDINGS.get(view);
        if (bindings != null) {
            for (Map.Entry<String, String> binding : bindings.entrySet()) {
                bind(context, view, binding.getKey(), binding.getValue(), bindings, model);
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindView(context, group.getChildAt(i), model);
            }
        }
        return view;
    }

    private static void bind(final Context context, final View view, final String attribute, String member, Map<String, String> bindings, Object model) {
        if (attribute.equals("itemTemplate")) {
            return;
        }
        final Object value = member(model, member);
        switch (attribute) {
            case "onClick":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        ((Command) value).Invoke(clicked);
                    }
                });
                return;
            case "checked":
                if (value instanceof Observable) {
                    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            if (!Boolean.valueOf(checked).equals(((Observable<Boolean>) value).get())) {
                                ((Observable<Boolean>) value).set(checked);
                            }
                        }
                    });
                }
                break;
            case "itemSource":
                bindItems(context, (AdapterView<?>) view, value, Integer.parseInt(bindings.get("itemTemplate")));
                return;
            default:
                break;
        }
        apply(view, attribute, value instanceof IObservable ? ((IObservable<?>) value).get() : value);
        if (value instanceof IObservable) {
            ((IObservable<?>) value).subscribe(new Observable.Observer() {
                @Override
                public void onPropertyChanged(IObservable<?> property) {
                    apply(view, attribute, property.get());
                }
            });
        }
    }

    private static void apply(View view, String attribute, Object value) {
        switch (attribute) {
            case "text":
                ((TextView) view).setText(value == null ? "" : value.toString());
                break;
            case "checked":
                ((CompoundButton) view).setChecked(Boolean.TRUE.equals(value));
                break;
            case "enabled":
                view.setEnabled(Boolean.TRUE.equals(value));
                break;
            default:
                view.setVisibility(value instanceof Integer ? (Integer) value : Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private static void bindItems(final Context context, AdapterView<?> view, Object source, final int template) {
        final List<Object> items = new ArrayList<>();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /** Rows are not recycled: each is bound to its own item. */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindView(context, inflateView(context, template, parent, false), items.get(position));
            }
        };
        final Object list = source instanceof IObservable ? ((IObservable<?>) source).get() : source;
        for (Object item : (Iterable<?>) list) {
            items.add(item);
        }
        ((AdapterView<BaseAdapter>) view).setAdapter(adapter);
        if (source instanceof IObservable) {
            ((IObservable<?>) source).subscribe(new Observable.Observer() {
                @Override
                public void onPropertyChanged(IObservable<?> property) {
                    items.clear();
                    for (Object item : (Iterable<?>) property.get()) {
                        items.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /** The model's field of that name (public, or declared in its class or a superclass). */
    private static Object member(Object model, String name) {
        for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(model);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no member " + name + " in " + model.getClass().getName());
    }

    /** Creates each view as the inflater would and keeps its binding: attributes. */
    private static final class BindingFactory implements LayoutInflater.Factory2 {
        private final LayoutInflater inflater;
        private final LayoutInflater.Factory2 original;

        BindingFactory(LayoutInflater inflater, LayoutInflater.Factory2 original) {
            this.inflater = inflater;
            this.original = original;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = original == null ? null : original.onCreateView(parent, name, context, attrs);
            if (view == null) {
                view = create(name, attrs);
            }
            Map<String, String> bindings = new HashMap<>();
            for (String attribute : ATTRIBUTES) {
                String member = attrs.getAttributeValue(NAMESPACE, attribute);
                if (member != null) {
                    bindings.put(attribute, member);
                }
            }
            if (bindings.containsKey("itemSource")) {
                bindings.put("itemTemplate", String.valueOf(attrs.getAttributeResourceValue(NAMESPACE, "itemTemplate", 0)));
            }
            if (!bindings.isEmpty()) {
                BINDINGS.put(view, bindings);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private View create(String name, AttributeSet attrs) {
            try {
                if (name.indexOf('.') >= 0) {
                    return inflater.createView(name, null, attrs);
                }
                for (String prefix : PREFIXES) {
                    try {
                        return inflater.createView(name, prefix, attrs);
                    } catch (ClassNotFoundException e) {
                        // try the next package
                    }
                }
                throw new ClassNotFoundException(name);
            } catch (ClassNotFoundException e) {
                throw new InflateException(e);
            }
        }
    }
}
