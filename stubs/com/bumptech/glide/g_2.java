// Stands in for Glide's GlideExperiments.Builder (MultiTypeHolder library role; declaration only).
package com.bumptech.glide;

import java.util.Map;

public class g_2 {
    public Map<Object, Object> a;
}
