package com.bradatra.api.base;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bradatra.api.utils.Extra;

import java.io.IOException;
import java.util.List;

/**
 * Converts a list of Extra pairs into json.
 * Formats each pair as a name/value pair; pairs without a name are skipped.
 */
public class ExtrasTypeAdapter extends TypeAdapter<List<Extra>> {

  @Override
  public void write(JsonWriter out, List<Extra> value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    // Serialize-nulls is switched off only while the pairs are written and then restored, so the
    // writer's own setting is left as it was.
    boolean oldSerializeNulls = out.getSerializeNulls();
    out.setSerializeNulls(false); // avoid writing name/null pairs with JsonWriter

    out.beginObject();
    for (Extra extra : value) {
      // Pairs with a null name are skipped because JsonWriter cannot write a null name.
      if (extra.first != null) {
        out.name(extra.first).value(extra.second);
      }
    }
    out.endObject();
    out.setSerializeNulls(oldSerializeNulls);
  }

  @Override
  public List<Extra> read(JsonReader in) throws IOException {
    // Reading always yields null, so this adapter only serves outgoing json.
    return null; // this strategy is used for serialization only
  }
}
