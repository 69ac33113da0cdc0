package reporter;

/**
 * The model of one animation layer: its name, id and parent, within a composition.
 */
public class LayerParams {
    private final AnimationComposition composition;
    private final String name;
    private final long id;
    private final long parentId;

    public LayerParams(AnimationComposition composition, String name, long id, long parentId) {
        this.composition = composition;
        this.name = name;
        this.id = id;
        this.parentId = parentId;
    }

    /**
     * The name, then each ancestor's name after "->", then a newline.
     */
    public String toIndentedString(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(name).append("\n");
        LayerParams parent = composition.getLayer(parentId);
        if (parent != null) {
            sb.append("\t\tParents: ").append(parent.name);
            parent = composition.getLayer(parent.parentId);
            while (parent != null) {
                sb.append("->").append(parent.name);
                parent = composition.getLayer(parent.parentId);
            }
            sb.append(prefix).append("\n");
        }
        return sb.toString();
    }
}
