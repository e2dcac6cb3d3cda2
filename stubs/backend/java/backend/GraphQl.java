// Stand-in for the app's backend, which can't be had: the GraphQL reader and executor of BackendStandIn.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend, which can't be had: a minimal GraphQL reader and
 * executor. It reads operations, fields with aliases and arguments (literals and $variables),
 * fragments, inline fragments and @include/@skip, and answers each selection from a Resolver.
 */
final class GraphQl {

    /** Answers one field of a parent object; throws Error for a GraphQL error on that field. */
    interface Resolver {
        JsonElement resolve(JsonObject parent, String field, JsonObject args);
    }

    static final class Error extends RuntimeException {
        Error(String message) {
            super(message);
        }
    }

    private record Var(String name) {}
    private record Field(String alias, String name, Map<String, Object> args, Map<String, Map<String, Object>> dirs, List<Object> sel) {}
    private record Spread(String name, Map<String, Map<String, Object>> dirs) {}
    private record Inline(String type, Map<String, Map<String, Object>> dirs, List<Object> sel) {}

    /** Type conditions that hold for every object (the schema's interfaces). */
    private static final Set<String> INTERFACES =
            Set.of("ViewableInterface", "Playable", "OfferInterfaceType", "EntitlementInterfaceType");

    private final List<String> tokens = new ArrayList<>();
    private int pos;
    private final Map<String, Inline> fragments = new HashMap<>();
    final String operationType;
    final String operationName;
    private final List<Object> operation;
    private JsonObject variables = new JsonObject();
    private Resolver resolver;
    private final JsonArray errors = new JsonArray();

    GraphQl(String text) {
        lex(text);
        String type = null, name = null;
        List<Object> sel = null;
        while (pos < tokens.size()) {
            if (peek().equals("fragment")) {
                next();
                String fragment = next();
                next(); // on
                String on = next();
                fragments.put(fragment, new Inline(on, directives(), selectionSet()));
            } else if (sel != null) {
                throw new Error("Only one operation per request is supported");
            } else {
                type = "query";
                if (!peek().equals("{")) {
                    type = next();
                    if (!"({@".contains(peek())) name = next();
                    // Variable definitions are skipped whole, so a declared default is never
                    // applied. A variable the request omits reads as null in eval, whereas the
                    // GraphQL spec fills in the declared default.
                    if (peek().equals("(")) skipVariableDefinitions();
                    directives();
                }
                sel = selectionSet();
            }
        }
        if (sel == null) throw new Error("No operation in the document");
        operationType = type;
        operationName = name;
        operation = sel;
    }

    /** Runs the operation; returns {"data": ..., "errors": [...]} as GraphQL answers. */
    JsonObject execute(JsonObject root, JsonObject vars, Resolver r) {
        variables = vars == null ? new JsonObject() : vars;
        resolver = r;
        JsonObject out = new JsonObject();
        out.add("data", select(root, operation, ""));
        if (!errors.isEmpty()) out.add("errors", errors);
        return out;
    }

    private JsonObject select(JsonObject parent, List<Object> sel, String path) {
        Map<String, List<Field>> fields = new LinkedHashMap<>();
        collect(parent, sel, fields);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<Field>> e : fields.entrySet()) {
            Field f = e.getValue().get(0);
            List<Object> sub = new ArrayList<>();
            e.getValue().forEach(g -> sub.addAll(g.sel()));
            String at = path + "/" + e.getKey();
            JsonElement v;
            try {
                v = f.name().equals("__typename") ? parent.get("__typename")
                        : resolver.resolve(parent, f.name(), eval(f.args()).getAsJsonObject());
                v = complete(v, sub, at);
            } catch (Error x) {
                JsonObject err = new JsonObject();
                err.addProperty("message", x.getMessage());
                JsonArray p = new JsonArray();
                for (String s : at.substring(1).split("/")) p.add(s);
                err.add("path", p);
                errors.add(err);
                // A field error nulls only that field. Unlike a spec executor, the null never
                // propagates up to a nullable parent, since no schema or non-null types exist
                // here.
                v = JsonNull.INSTANCE;
            }
            out.add(e.getKey(), v == null ? JsonNull.INSTANCE : v);
        }
        return out;
    }

    private JsonElement complete(JsonElement v, List<Object> sel, String path) {
        if (v == null || v.isJsonNull()) return JsonNull.INSTANCE;
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            int i = 0;
            for (JsonElement x : v.getAsJsonArray()) a.add(complete(x, sel, path + "/" + i++));
            return a;
        }
        return sel.isEmpty() || !v.isJsonObject() ? v : select(v.getAsJsonObject(), sel, path);
    }

    private void collect(JsonObject parent, List<Object> sel, Map<String, List<Field>> into) {
        for (Object s : sel) {
            if (s instanceof Field f) {
                if (included(f.dirs())) into.computeIfAbsent(f.alias(), k -> new ArrayList<>()).add(f);
            } else if (s instanceof Spread sp) {
                Inline fr = fragments.get(sp.name());
                if (fr == null) throw new Error("Unknown fragment " + sp.name());
                if (included(sp.dirs()) && applies(fr.type(), parent)) collect(parent, fr.sel(), into);
            } else if (s instanceof Inline in && included(in.dirs()) && applies(in.type(), parent)) {
                collect(parent, in.sel(), into);
            }
        }
    }

    private static boolean applies(String type, JsonObject parent) {
        JsonElement t = parent.get("__typename");
        // A condition naming any of INTERFACES matches every object, as does any condition at all
        // on an object without __typename. A spec executor instead checks the object's runtime
        // type against the condition's possible types.
        return type == null || t == null || INTERFACES.contains(type) || t.getAsString().equals(type);
    }

    private boolean included(Map<String, Map<String, Object>> dirs) {
        if (dirs.containsKey("skip") && eval(dirs.get("skip").get("if")).getAsBoolean()) return false;
        return !dirs.containsKey("include") || eval(dirs.get("include").get("if")).getAsBoolean();
    }

    private JsonElement eval(Object v) {
        if (v instanceof Var x) {
            JsonElement e = variables.get(x.name());
            return e == null ? JsonNull.INSTANCE : e;
        }
        if (v instanceof List<?> l) {
            JsonArray a = new JsonArray();
            l.forEach(o -> a.add(eval(o)));
            return a;
        }
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add((String) k, eval(x)));
            return o;
        }
        return (JsonElement) v;
    }

    // --- reading the text

    private void lex(String s) {
        int n = s.length();
        for (int p = 0; p < n; ) {
            char c = s.charAt(p);
            if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                p++;
            } else if (c == '#') {
                while (p < n && s.charAt(p) != '\n') p++;
            } else if (c == '"') {
                StringBuilder b = new StringBuilder("\"");
                for (p++; p < n && s.charAt(p) != '"'; ) {
                    char d = s.charAt(p++);
                    if (d != '\\') {
                        b.append(d);
                        continue;
                    }
                    char e = s.charAt(p++);
                    if (e == 'u') {
                        b.append((char) Integer.parseInt(s.substring(p, p + 4), 16));
                        p += 4;
                    } else {
                        b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                }
                if (p >= n) throw new Error("Unterminated string");
                p++;
                tokens.add(b.toString());
            } else if (s.startsWith("...", p)) {
                tokens.add("...");
                p += 3;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                boolean number = !Character.isLetter(c) && c != '_';
                int q = p + 1;
                while (q < n && (Character.isLetterOrDigit(s.charAt(q)) || s.charAt(q) == '_'
                        || number && ".+-".indexOf(s.charAt(q)) >= 0)) q++;
                tokens.add(s.substring(p, q));
                p = q;
            } else {
                tokens.add(String.valueOf(c));
                p++;
            }
        }
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : "";
    }

    private String next() {
        if (pos >= tokens.size()) throw new Error("Syntax Error: unexpected end of document");
        return tokens.get(pos++);
    }

    private void expect(String token) {
        String t = next();
        if (!t.equals(token)) throw new Error("Syntax Error: expected " + token + " but found " + t);
    }

    private void skipVariableDefinitions() {
        int depth = 0;
        do {
            String t = next();
            if (t.equals("(")) depth++;
            else if (t.equals(")")) depth--;
        } while (depth > 0);
    }

    private List<Object> selectionSet() {
        expect("{");
        List<Object> out = new ArrayList<>();
        while (!peek().equals("}")) {
            if (peek().equals("...")) {
                next();
                if (peek().equals("on")) {
                    next();
                    String type = next();
                    out.add(new Inline(type, directives(), selectionSet()));
                } else if (peek().equals("{") || peek().equals("@")) {
                    out.add(new Inline(null, directives(), selectionSet()));
                } else {
                    out.add(new Spread(next(), directives()));
                }
            } else {
                String alias = next(), name = alias;
                if (peek().equals(":")) {
                    next();
                    name = next();
                }
                Map<String, Object> args = peek().equals("(") ? pairs("(", ")") : Map.of();
                Map<String, Map<String, Object>> dirs = directives();
                out.add(new Field(alias, name, args, dirs, peek().equals("{") ? selectionSet() : List.of()));
            }
        }
        next();
        return out;
    }

    private Map<String, Map<String, Object>> directives() {
        Map<String, Map<String, Object>> d = new HashMap<>();
        while (peek().equals("@")) {
            next();
            String name = next();
            d.put(name, peek().equals("(") ? pairs("(", ")") : Map.of());
        }
        return d;
    }

    private Map<String, Object> pairs(String open, String close) {
        expect(open);
        Map<String, Object> m = new LinkedHashMap<>();
        while (!peek().equals(close)) {
            String key = next();
            expect(":");
            m.put(key, value());
        }
        next();
        return m;
    }

    private Object value() {
        String t = peek();
        switch (t) {
            case "$": next(); return new Var(next());
            case "{": return pairs("{", "}");
            case "[": {
                next();
                List<Object> l = new ArrayList<>();
                while (!peek().equals("]")) l.add(value());
                next();
                return l;
            }
            default: next();
        }
        if (t.startsWith("\"")) return new JsonPrimitive(t.substring(1));
        if (t.equals("true") || t.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(t));
        if (t.equals("null")) return JsonNull.INSTANCE;
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') return new JsonPrimitive(new BigDecimal(t));
        return new JsonPrimitive(t);
    }
}
