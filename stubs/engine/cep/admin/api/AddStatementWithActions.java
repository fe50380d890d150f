// Stand-in for the CEP admin API: the request that deploys a rule with its actions.
package engine.cep.admin.api;

import java.util.ArrayList;
import java.util.List;

public class AddStatementWithActions {

    private String statementId;
    private String statement;
    private List<Namespace> namespaceOfEventTypes;
    private List<Action> action;
    private SubscriptionsRequired subscriptionsRequired;

    public String getStatementId() {
        return statementId;
    }

    public void setStatementId(String statementId) {
        this.statementId = statementId;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public List<Namespace> getNamespaceOfEventTypes() {
        if (namespaceOfEventTypes == null) {
            namespaceOfEventTypes = new ArrayList<Namespace>();
        }
        return namespaceOfEventTypes;
    }

    public List<Action> getAction() {
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return action;
    }

    public SubscriptionsRequired getSubscriptionsRequired() {
        return subscriptionsRequired;
    }

    public void setSubscriptionsRequired(SubscriptionsRequired subscriptionsRequired) {
        this.subscriptionsRequired = subscriptionsRequired;
    }
}
